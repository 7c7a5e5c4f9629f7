package com.cyvaza.re.ui.fragment.register;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action on the nickname submits the phone register page. */
class PhoneEditorActionListener implements TextView.OnEditorActionListener {

	private final RegisterPhoneFragment fragment;

	PhoneEditorActionListener(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		fragment.submitPhoneRegister();
		return true;
	}
}
