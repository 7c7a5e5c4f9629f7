package com.cyvaza.re.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The update broadcast ("com.update.action") heard by the page in front: its message dialog shows. */
class UpdateReceiver extends BroadcastReceiver {

	private final BaseActivity activity;

	UpdateReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onUpdate(intent);
	}
}
