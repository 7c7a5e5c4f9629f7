package com.cyvaza.re.ui.activity.setting;

import android.content.DialogInterface;

import com.cyvaza.libs.framework.cache.LoginCache;

import syvelio.mage.jump.builder.JumpRouter;

/** The logout confirmed: the login is dropped, the login page opens and the setting page closes. */
class LogoutClickListener implements DialogInterface.OnClickListener {

	private final SettingActivity activity;

	LogoutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginCache.clearLoginInfo();
		JumpRouter.page("LoginActivity").go(activity);
		activity.finish();
	}
}
