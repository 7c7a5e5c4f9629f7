package com.cyvaza.re.ui.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new message arrived (com.cyvaza.re.action.push_msg): the official accounts' page reads them again. */
class QyhReceiver extends BroadcastReceiver {

	private final QyhListActivity activity;

	QyhReceiver(QyhListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.checkNetworkAndNotify();
	}
}
