package com.cyvaza.re.ui.activity.setting;

import android.view.View;

import com.cyvaza.j_libs.router.ActivityRouter;

/** The service terms row: the terms page opens (route 138000). */
class ServiceClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	ServiceClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityRouter.getInstance().navigate(activity, 138000, null);
	}
}
