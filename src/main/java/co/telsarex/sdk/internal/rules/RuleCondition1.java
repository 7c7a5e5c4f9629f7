/*
 * Condition type 1 matches app usage durations. It is built from a JSON array of App and Range
 * [from, to] entries. It returns true when any AppUsageInfo in the given list has a pname equal,
 * ignoring case, to a configured app and a duration strictly inside that app's range.
 */
package co.telsarex.sdk.internal.rules;

import co.telsarex.sdk.AppUsageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleCondition1 extends RuleCondition {

	class RuleCondition1Item {

		String appName;
		int from;
		int to;

	}

	RuleCondition1Item[] apps;

	RuleCondition1(JSONArray condArray) throws JSONException {
		typeId = 1;
		apps = new RuleCondition1Item[condArray.length()];
		for (int i = 0; i < condArray.length(); i++) {
			JSONObject appJSON = condArray.getJSONObject(i);
			apps[i] = new RuleCondition1Item();
			apps[i].appName = appJSON.getString("App");
			apps[i].from = appJSON.getJSONArray("Range").getInt(0);
			apps[i].to = appJSON.getJSONArray("Range").getInt(1);
		}
	}

	@Override
	public boolean executeRule(Object appUsageArrayList) {

		boolean ret = false;
		// Any event that is not an ArrayList gives false; elements that are not AppUsageInfo are
		// skipped.
		if (appUsageArrayList instanceof ArrayList) {
			ArrayList<Object> l = (ArrayList<Object>) appUsageArrayList;
			for (Object o : l) {
				if (o instanceof AppUsageInfo) {
					AppUsageInfo au = (AppUsageInfo) o;
					// Both bounds are exclusive: with Range [60000, 300000], a duration of exactly
					// 60000 does not match, but 60001 does.
					long usageDuration = au.end_time - au.start_time;
					for (int i = 0; i < apps.length; i++) {
						if (au.pname.equalsIgnoreCase(apps[i].appName)
								&& usageDuration > apps[i].from
								&& usageDuration < apps[i].to) {
							ret = true;
							// This only leaves the inner loop; the outer loop keeps scanning, but
							// ret stays true.
							break;
						}
					}
				}
			}
		}

		return ret;
	}

}
