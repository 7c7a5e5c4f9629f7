package com.cyvaza.re.ui.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new message arrived (com.cyvaza.re.action.push_msg): the official accounts' list reads the cache again. */
class QyhPushReceiver extends BroadcastReceiver {

	private final CommonQyhListActivity activity;

	QyhPushReceiver(CommonQyhListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.items.clear();
		activity.loadData();
	}
}
