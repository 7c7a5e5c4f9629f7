package com.cyvaza.re.ui.fragment.dynamic;

import android.view.View;

/** The comment box losing its focus puts the keyboard away. */
class InputFocusListener implements View.OnFocusChangeListener {

	private final ProfileDynamicFragment fragment;

	InputFocusListener(ProfileDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			fragment.hideKeyboard();
		}
	}
}
