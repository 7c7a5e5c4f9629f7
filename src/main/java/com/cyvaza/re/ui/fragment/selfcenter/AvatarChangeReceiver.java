package com.cyvaza.re.ui.fragment.selfcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.re.util.UserSession;

/** The avatar changed ("com.brocast.avatar.change"): the user is read again and the header bound anew. */
class AvatarChangeReceiver extends BroadcastReceiver {

	private final SelfCenterFragment fragment;

	AvatarChangeReceiver(SelfCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.userInfo = UserSession.getUserInfo();
		if (fragment.getView() != null && fragment.sectionMap.size() > 0) {
			fragment.bindSections();
		}
	}
}
