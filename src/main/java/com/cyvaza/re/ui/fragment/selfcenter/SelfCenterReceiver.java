package com.cyvaza.re.ui.fragment.selfcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A gift given, the ads changed or all unlocked: the other self center reads the profile and sections again. */
class SelfCenterReceiver extends BroadcastReceiver {

	private final SelfCenterNewFragment fragment;

	SelfCenterReceiver(SelfCenterNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.isAdded()) {
			fragment.loadUserDetail();
			fragment.loadSelfInfo();
		}
	}
}
