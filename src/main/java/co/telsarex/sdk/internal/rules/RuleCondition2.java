/*
 * Condition type 2 checks that every app in appSequence appears, ignoring case, in the String[]
 * event. When IsOrdered is true, each app must be found after the previous app's match; otherwise
 * each app is searched from the start. An empty Apps array leaves appSequence null and the result
 * false.
 */
package co.telsarex.sdk.internal.rules;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleCondition2 extends RuleCondition {

	String[] appSequence;
	boolean orderEnforced;

	RuleCondition2(JSONObject condJSON) throws JSONException {
		typeId = 2;
		JSONArray appJSONArray = condJSON.getJSONArray("Apps");
		if (appJSONArray.length() > 0) {
			appSequence = new String[appJSONArray.length()];
			for (int i = 0; i < appJSONArray.length(); i++) {
				appSequence[i] = appJSONArray.getString(i);
			}
		}
		orderEnforced = condJSON.getBoolean("IsOrdered");
	}

	@Override
	public boolean executeRule(Object appsToCheckRaw) {
		
		if (appsToCheckRaw instanceof String[] && appSequence != null) {
			boolean ret = false;
			String[] appsToCheck = (String[]) appsToCheckRaw;			
			int next = 0;
			for (String requiredApp : appSequence) {
				ret = false;
				// Example: with the sequence [A, B] and the event [B, A], the ordered check finds
				// A at 1, sets next to 2 and then misses B, so it returns false; the unordered
				// check returns true.
				for (int i = orderEnforced ? next : 0; i < appsToCheck.length; i++) {
					if (appsToCheck[i].equalsIgnoreCase(requiredApp)) {
						ret = true;
						next = i + 1;
						break;
					}
				}
				// Stops at the first required app that is not found.
				if (ret == false) return false;
			}
			return ret;
		}
		
		return false;
	}

}
