package com.cyvaza.re.ui.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvaza.libs.framework.cache.LoginCache;

/**
 * The settings page's logout, once confirmed: the program's login is cleared, the desktop told
 * ("com.cyvaza.re.action.login", which swaps its pages to the logged-out ones) and the page closed.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {

	private final SettingActivity activity;

	LogoutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		LoginCache.clearLoginInfo();
		activity.sendBroadcast(new Intent("com.cyvaza.re.action.login"));
		activity.finish();
	}
}
