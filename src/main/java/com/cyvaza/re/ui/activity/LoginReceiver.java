package com.cyvaza.re.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The desktop's broadcasts: a login or logout ("com.cyvaza.re.action.login") swaps its pages
 * (onLoginStatusChange); the discover page's title asks the tab bar hidden or shown again.
 */
class LoginReceiver extends BroadcastReceiver {

	private final DesktopActivity activity;

	LoginReceiver(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.cyvaza.re.action.login".equals(action)) {
			activity.onLoginStatusChange();
		} else if ("com.cyvaza.re.action.discovertitle.show".equals(action)) {
			activity.tabBar.setVisibility(View.GONE);
		} else if ("com.cyvaza.re.action.discovertitle.hide".equals(action)) {
			activity.tabBar.setVisibility(View.VISIBLE);
		}
	}
}
