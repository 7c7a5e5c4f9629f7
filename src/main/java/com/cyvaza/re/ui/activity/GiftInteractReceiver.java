package com.cyvaza.re.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.re.util.UserSession;

/** A gift came ("com.cyvaza.re.action.gift.interact"): the discover tab's badge shows until its gift entry is opened. */
class GiftInteractReceiver extends BroadcastReceiver {

	private final DesktopActivity activity;

	GiftInteractReceiver(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		UserSession.setGiftClicked(false);
		activity.discoverBadge.show();
	}
}
