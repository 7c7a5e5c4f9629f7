package com.cyvaza.re.ui.activity.pwd;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action on the code field submits the page. */
class PhoneEditorAction implements TextView.OnEditorActionListener {

	private final FindPwdByPhoneActivity activity;

	PhoneEditorAction(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.submitButton.performClick();
		return true;
	}
}
