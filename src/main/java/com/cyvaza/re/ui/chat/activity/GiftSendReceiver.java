package com.cyvaza.re.ui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A gift sent ("com.cyvaza.gift.send.action"): the member list is drawn again. */
class GiftSendReceiver extends BroadcastReceiver {

	private final OppSexListActivity activity;

	GiftSendReceiver(OppSexListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.memberAdapter != null) {
			activity.memberAdapter.notifyDataSetChanged();
		}
	}
}
