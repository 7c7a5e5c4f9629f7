package com.cyvaza.re.ui.activity.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * A new message arrived (com.cyvaza.re.action.push_msg): a list of the message cache
 * (CommonAccountListActivity, CommonQyhListActivity) empties its rows and reads the cache again.
 */
class CachedMessagesReceiver extends BroadcastReceiver {

	private final List<?> items;
	private final Runnable loadData;

	CachedMessagesReceiver(List<?> items, Runnable loadData) {
		this.items = items;
		this.loadData = loadData;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		items.clear();
		loadData.run();
	}
}
