package com.cyvaza.re.ui.activity;

import android.content.Intent;
import android.view.View;

import com.cyvaza.j_libs.core.Router;

/** The pay page's share title: its share data to a chat group (route 267000, the group share page). */
class ShareClickListener implements View.OnClickListener {

	private final UnifyWebActivity activity;

	ShareClickListener(UnifyWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Router.getInstance().open(activity, 267000, new Intent().putExtra("sharedata", activity.shareData));
	}
}
