/*
 * Condition type 2003 matches numeric location categories. It returns true when the event list
 * holds an Integer equal to any configured category id. Elements that are not Integer are ignored.
 * An empty Categories array leaves locCategories null, so the condition never matches.
 */
package co.telsarex.sdk.internal.rules;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleCondition2003 extends RuleCondition {

	ArrayList<Integer> locCategories;
	
	RuleCondition2003(final JSONObject ruleJSON) throws JSONException {
		typeId = 2003;
		JSONArray categoriesJSON = ruleJSON.getJSONArray("Categories");
		if (categoriesJSON.length() <= 0) return;
		locCategories = new ArrayList<Integer>(categoriesJSON.length());
		for (int i = 0; i < categoriesJSON.length(); i++) {
			locCategories.add(categoriesJSON.getInt(i));
		}
	}

	@Override
	public boolean executeRule(final Object locationCategoriesObj) {
		boolean res = false;
		if (locationCategoriesObj instanceof List && locCategories != null) {
			ArrayList<?> l = (ArrayList<?>) locationCategoriesObj;
			for (Integer s1 : locCategories) {
				for (Object s2 : l) {
					// Comparing intValue() avoids comparing Integer object identity, which can
					// fail for boxed values outside the small-value cache.
					if ((s2 instanceof Integer) && ((Integer) s2).intValue() == s1.intValue()) {
						res = true;
						break;
					}
				}
			}
		}
		return res;
	}

}
