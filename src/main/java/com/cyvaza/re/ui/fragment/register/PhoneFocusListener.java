package com.cyvaza.re.ui.fragment.register;

import android.view.View;

/** A field of the phone register page focused: its clear button shows while it holds text. */
class PhoneFocusListener implements View.OnFocusChangeListener {

	private final RegisterPhoneFragment fragment;

	PhoneFocusListener(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View clear = v == fragment.phoneEdit ? fragment.clearPhoneButton
				: v == fragment.validCodeEdit ? fragment.clearValidCodeButton
				: v == fragment.passwordEdit ? fragment.clearPasswordButton : null;
		if (clear != null) {
			clear.setVisibility(hasFocus && ((android.widget.EditText) v).getText().length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
