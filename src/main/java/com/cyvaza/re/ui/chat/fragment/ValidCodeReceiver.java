package com.cyvaza.re.ui.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The room's speaking countdown (ValidCodeService, each second) goes to the input bar. */
class ValidCodeReceiver extends BroadcastReceiver {

	private final ConversationBottomFragment fragment;

	ValidCodeReceiver(ConversationBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.handler.obtainMessage(0, intent.getIntExtra("countdown", 0), 0).sendToTarget();
	}
}
