package com.cyvaza.re.ui.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new message arrived (com.cyvaza.re.action.push_msg): the message entry page counts its rows again. */
class PushMessageReceiver extends BroadcastReceiver {

	private final CommonMsgActivity activity;

	PushMessageReceiver(CommonMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshBadges();
	}
}
