/*
 * Rule action of type 2 that adds the device's Android ID to the configured URL as a devid
 * parameter. If the result is a valid URL, it is passed to ContextUtils.fetchAppInfoFeed with
 * false. The action only runs for a Context trigger and a non-null url, and it always returns
 * false.
 */
package co.telsarex.sdk.internal.rules;

import android.content.Context;
import android.provider.Settings;
import android.webkit.URLUtil;

import co.telsarex.sdk.ContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RuleAction2 extends RuleAction {
	
	int delay;
	String url;
	
	RuleAction2() {
		typeId = 2;
	}

	RuleAction2(JSONObject ruleAction) throws JSONException {
		typeId = 2;
		delay = ruleAction.getInt("Delay");
		url = ruleAction.getString("Url");
	}

	@Override
	public boolean performAction(Rule rule, Object triggerParm) {
		
		if (triggerParm instanceof Context && url != null) {
			
			final Context context = (Context) triggerParm;
			final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 			
			// Plain concatenation with "&": a url ending in "?a=1" becomes "?a=1&devid=<id>", so
			// the url is expected to already carry a query part.
			final String actionUrl = url + "&devid=" + androidId;
			if (URLUtil.isValidUrl(actionUrl)) {
				ContextUtils cUtils = new ContextUtils(context);
				cUtils.fetchAppInfoFeed(actionUrl, false);
			}
		}
		
		return false;
	}
}
