package com.cyvaza.re.ui.activity.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The ads' update told (com.cyvaza.re.action.ad.update, extra "hide" for ads no longer shown): the page's ads hide and are not asked again. */
class AdUpdateReceiver extends BroadcastReceiver {

	private final ProfileNewActivity activity;

	AdUpdateReceiver(ProfileNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("hide", false)) {
			activity.isAdvertHidden = true;
			activity.advertContainer.setVisibility(View.GONE);
		}
	}
}
