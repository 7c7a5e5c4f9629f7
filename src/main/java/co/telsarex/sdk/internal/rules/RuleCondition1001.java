/*
 * Condition type 1001 matches a motion activity name. It returns true when the event is a String
 * equal, ignoring case, to any trimmed entry of the Activities array. An empty array leaves
 * activityNames null, so the condition never matches.
 */
package co.telsarex.sdk.internal.rules;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleCondition1001 extends RuleCondition {

	String[] activityNames;
	
	RuleCondition1001(JSONObject ruleJSON) throws JSONException {
		typeId = 1001;
		JSONArray namesJSON = ruleJSON.getJSONArray("Activities");
		if (namesJSON.length() <= 0) return;
		activityNames = new String[namesJSON.length()];
		for (int i = 0; i < namesJSON.length(); i++) {
			activityNames[i] = namesJSON.getString(i).trim();
		}
	}

	@Override
	public boolean executeRule(final Object motionType) {
		boolean res = false;
		if (motionType instanceof String && activityNames != null) {
			String motionTypeStr = (String) motionType;
			for (String s : activityNames) {
				if (s.equalsIgnoreCase(motionTypeStr)) {
					res = true;
					break;
				}
			}
		}
		return res;
	}

}
