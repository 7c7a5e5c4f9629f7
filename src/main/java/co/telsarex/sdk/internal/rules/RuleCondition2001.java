/*
 * Condition type 2001 matches a location name. It returns true when the event is a String equal,
 * ignoring case, to any trimmed entry of the Names array. An empty array leaves locNames null, so
 * nothing matches.
 */
package co.telsarex.sdk.internal.rules;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleCondition2001 extends RuleCondition {

	String[] locNames;
	
	RuleCondition2001(JSONObject ruleJSON) throws JSONException {
		typeId = 2001;
		JSONArray namesJSON = ruleJSON.getJSONArray("Names");
		if (namesJSON.length() <= 0) return;
		locNames = new String[namesJSON.length()];
		for (int i = 0; i < namesJSON.length(); i++) {
			locNames[i] = namesJSON.getString(i).trim();
		}
	}

	@Override
	public boolean executeRule(final Object locationName) {
		boolean res = false;
		if (locationName instanceof String && locNames != null) {
			String locationNameStr = (String) locationName;
			for (String s : locNames) {
				if (s.equalsIgnoreCase(locationNameStr)) {
					res = true;
					break;
				}
			}
		}
		return res;
	}

}
