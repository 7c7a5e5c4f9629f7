package com.cyvaza.re.ui.activity.pwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * The find-password fields as typed: a number enables the code button (unless a countdown runs) and
 * shows its clear button; the code typed is kept; both given, the submit button is enabled.
 */
class PhoneTextWatcher implements TextWatcher {

	private final FindPwdByPhoneActivity activity;
	private final EditText field;

	PhoneTextWatcher(FindPwdByPhoneActivity activity, EditText field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phone = activity.phoneInput.getText().toString();
		if (field == activity.phoneInput) {
			activity.clearPhone.setVisibility(phone.isEmpty() ? View.GONE : View.VISIBLE);
			activity.getCodeButton.setEnabled(!phone.isEmpty() && !activity.isCounting);
		} else {
			activity.verifyCode = s.toString();
		}
		activity.submitButton.setEnabled(!phone.isEmpty() && activity.codeInput.getText().length() > 0);
	}
}
