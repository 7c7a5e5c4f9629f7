package com.cyvaza.re.ui.activity.profile;

import android.view.View;

/** The reply box focused: the emoji panel gives way to the keyboard. */
class ReplyFocusListener implements View.OnFocusChangeListener {

	private final ProfileNewActivity activity;

	ReplyFocusListener(ProfileNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.commentContainer.setVisibility(View.GONE);
			activity.commentPanel.hide();
		}
	}
}
