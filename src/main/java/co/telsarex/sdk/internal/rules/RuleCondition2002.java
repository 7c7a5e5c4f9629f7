/*
 * Condition type 2002 matches location categories by name. It returns true when any category in
 * the String[] event equals, ignoring case, any trimmed entry of the Categories array. An empty
 * Categories array leaves locCategories null, so the condition never matches.
 */
package co.telsarex.sdk.internal.rules;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleCondition2002 extends RuleCondition {

	String[] locCategories;
	
	RuleCondition2002(JSONObject ruleJSON) throws JSONException {
		typeId = 2002;
		JSONArray categoriesJSON = ruleJSON.getJSONArray("Categories");
		if (categoriesJSON.length() <= 0) return;
		locCategories = new String[categoriesJSON.length()];
		for (int i = 0; i < categoriesJSON.length(); i++) {
			locCategories[i] = categoriesJSON.getString(i).trim();
		}
	}

	@Override
	public boolean executeRule(final Object locationCategoriesObj) {
		boolean res = false;
		if (locationCategoriesObj instanceof String[] && locCategories != null) {
			String[] locationCategories = (String[]) locationCategoriesObj;
			for (String s1 : locCategories) {
				for (String s2 : locationCategories) {
					if (s2.equalsIgnoreCase(s1)) {
						res = true;
						// This only leaves the inner loop; the outer loop keeps going, but res
						// stays true.
						break;
					}
				}
			}
		}
		return res;
	}

}
