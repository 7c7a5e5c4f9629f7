package com.cyvaza.re.ui.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new message arrived (com.cyvaza.re.action.push_msg): the notices page reads them again. */
class NotifyReceiver extends BroadcastReceiver {

	private final NotifyListActivity activity;

	NotifyReceiver(NotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshData();
	}
}
