package com.cyvaza.re.ui.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new message arrived (com.cyvaza.re.action.push_msg): the sale list reads the cache again. */
class SalePushReceiver extends BroadcastReceiver {

	private final CommonSaleListActivity activity;

	SalePushReceiver(CommonSaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.items.clear();
		activity.loadData();
	}
}
