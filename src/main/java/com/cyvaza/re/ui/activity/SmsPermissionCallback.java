package com.cyvaza.re.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.anthonycr.grant.PermissionsResultAction;
import com.cyvaza.j_libs.log.LogUtil;

/** A web page's payment text message: sent to destination once the SMS permissions are granted; its sending is told as SENT_SMS_ACTION. */
class SmsPermissionCallback extends PermissionsResultAction {

	static final String SENT_SMS_ACTION = "com.cyvaza.mail.other.SmsPay.SENT_SMS_ACTION";

	private final Activity activity;
	private final String text;
	private final String destination;

	SmsPermissionCallback(Activity activity, String text, String destination) {
		this.activity = activity;
		this.text = text;
		this.destination = destination;
	}

	@Override
	public void onGranted() {
		Intent sent = new Intent(SENT_SMS_ACTION).setPackage(activity.getPackageName());
		SmsManager.getDefault().sendTextMessage(destination, null, text,
				PendingIntent.getBroadcast(activity, 0, sent, PendingIntent.FLAG_IMMUTABLE), null);
	}

	@Override
	public void onDenied(String permission) {
		LogUtil.log("Coder", "sms denied: " + permission);
	}
}
