package com.cyvaza.re.ui.activity.profile.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The ads' update told (com.cyvaza.re.action.ad.update, extra "hide"): the tab's ads hide. */
class AdUpdateReceiver extends BroadcastReceiver {

	private final ProfileInfoFragment fragment;

	AdUpdateReceiver(ProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("hide", false)) {
			fragment.adLayout.setVisibility(View.GONE);
		}
	}
}
