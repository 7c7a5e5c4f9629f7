package com.cyvaza.re.ui.activity.fatecircle;

import android.view.View;

/** The comment box losing its focus puts the keyboard away. */
class FriendInputFocusListener implements View.OnFocusChangeListener {

	private final FriendDynamicActivity activity;

	FriendInputFocusListener(FriendDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.hideKeyboard();
		}
	}
}
