package com.cyvaza.re.ui.activity.fatecircle;

import android.view.View;

/** The comment box losing its focus puts the keyboard away. */
class InputFocusListener implements View.OnFocusChangeListener {

	private final FateCircleActivity activity;

	InputFocusListener(FateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.hideKeyboard();
		}
	}
}
