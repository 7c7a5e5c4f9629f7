package com.cyvaza.re.ui.activity.msg.video;

import android.view.View;

/** The video match page's back arrow: as the back key, the matching ends and the page closes. */
class ToolbarNavClickListener implements View.OnClickListener {

	private final MatchActivity activity;

	ToolbarNavClickListener(MatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
