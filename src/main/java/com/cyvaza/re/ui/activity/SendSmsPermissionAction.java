package com.cyvaza.re.ui.activity;

/** The pay page's "sendsms" command: {@link SmsPermissionCallback} with the number first. */
class SendSmsPermissionAction extends SmsPermissionCallback {

	SendSmsPermissionAction(UnifyWebActivity activity, String number, String text) {
		super(activity, text, number);
	}
}
