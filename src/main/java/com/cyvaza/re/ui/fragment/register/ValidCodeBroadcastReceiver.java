package com.cyvaza.re.ui.fragment.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The SMS code's wait (ValidCodeService, each second) goes to the page's handler. */
class ValidCodeBroadcastReceiver extends BroadcastReceiver {

	private final RegisterPhoneFragment fragment;

	ValidCodeBroadcastReceiver(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.handler.obtainMessage(0, intent.getIntExtra("countdown", 0), 0).sendToTarget();
	}
}
