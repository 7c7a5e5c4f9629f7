/*
 * Rule action of type 1 that posts a system notification showing the rule's ruleData.
 * performAction only acts when the trigger object is a Context, and it always returns false. The
 * notification uses the app's own icon and label and opens the app's launch activity, with the
 * message and arrival time passed as extras.
 */
package co.telsarex.sdk.internal.rules;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

class RuleAction1 extends RuleAction {

	int delay;

	RuleAction1() {
		typeId = 1;
	}
	
	RuleAction1(final JSONObject ruleAction) throws JSONException {
		typeId = 1;
		delay = ruleAction.getInt("Delay");
	}

	private void generateNotification(Context context, final String msg, int delay, final int ruleId) {
		
		final int icon = context.getApplicationInfo().icon;
		final String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
		Intent intent =	context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("timeOfArrival", System.currentTimeMillis());
		intent.putExtra("message", msg);
		
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, whose extras are replaced by the latest message.
		final PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
	    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	        
        // The vibrate pattern means no delay, then 300 ms of vibration; auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder mBuilder =  new NotificationCompat.Builder(context)
        .setSmallIcon(icon)
        .setContentTitle(appName)
        .setContentText(msg)
        .setContentIntent(pendingIntent)
        .setSound(alarmSound)
        .setVibrate(new long[] {0, 300})
        .setAutoCancel(true);

		NotificationManager notMan = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The rule id is the notification id, so a later firing of the same rule replaces its
		// earlier notification instead of adding another.
		notMan.notify(ruleId, mBuilder.build());
	}

	@Override
	public boolean performAction(Rule rule, final Object triggerParm) {

		if (triggerParm instanceof Context) {
			Context callerContext = (Context) triggerParm;
			generateNotification(callerContext, rule.ruleData, delay, rule.ruleId);			
		}
		
		return false;
	}

}
