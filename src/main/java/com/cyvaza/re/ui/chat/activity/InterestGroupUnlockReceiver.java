package com.cyvaza.re.ui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** All rooms unlocked ("com.cyvaza.re.action.unlockall"): the interest group cards are drawn again. */
class InterestGroupUnlockReceiver extends BroadcastReceiver {

	private final InterestGroupActivity activity;

	InterestGroupUnlockReceiver(InterestGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
