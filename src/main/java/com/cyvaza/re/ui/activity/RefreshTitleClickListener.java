package com.cyvaza.re.ui.activity;

import android.view.View;

/** LeftTitleRefreshActivity's title bar: its back button closes the page. */
class RefreshTitleClickListener implements View.OnClickListener {

	private final LeftTitleRefreshActivity activity;

	RefreshTitleClickListener(LeftTitleRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
