package com.cyvaza.re.ui.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new message arrived (com.cyvaza.re.action.push_msg): the public accounts' list reads the cache again. */
class AccountPushReceiver extends BroadcastReceiver {

	private final CommonAccountListActivity activity;

	AccountPushReceiver(CommonAccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.items.clear();
		activity.loadData();
	}
}
