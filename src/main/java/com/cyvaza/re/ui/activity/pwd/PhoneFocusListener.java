package com.cyvaza.re.ui.activity.pwd;

import android.view.View;

/** The number field focused with a number in it: its clear button shows; the focus elsewhere, it hides. */
class PhoneFocusListener implements View.OnFocusChangeListener {

	private final FindPwdByPhoneActivity activity;

	PhoneFocusListener(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && v == activity.phoneInput && activity.phoneInput.getText().length() > 0;
		activity.clearPhone.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
