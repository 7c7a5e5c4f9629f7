package com.cyvaza.re.ui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** All rooms unlocked ("com.cyvaza.re.action.unlockall"): the hot group cards are drawn again. */
class HotGroupUnlockReceiver extends BroadcastReceiver {

	private final HotGroupActivity activity;

	HotGroupUnlockReceiver(HotGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
