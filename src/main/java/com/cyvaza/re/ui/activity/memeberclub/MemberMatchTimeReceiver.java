package com.cyvaza.re.ui.activity.memeberclub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.re.util.TimeFormatter;

/** The minute's tick (ACTION_TIME_TICK) on the member match: its refresh header shows the time. */
class MemberMatchTimeReceiver extends BroadcastReceiver {

	private final MemberMatchActivity activity;

	MemberMatchTimeReceiver(MemberMatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.refreshView != null) {
			activity.refreshView.updateRefreshTime(1, TimeFormatter.getCurrentTime());
		}
	}
}
