package com.cyvaza.re.ui.fragment.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** The phone register page's fields as typed: kept; a number enables the code button, all four the submit button. */
class PhoneTextWatcher implements TextWatcher {

	private final RegisterPhoneFragment fragment;
	private final EditText field;

	PhoneTextWatcher(RegisterPhoneFragment fragment, EditText field) {
		this.fragment = fragment;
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
		String text = s.toString();
		if (field == fragment.phoneEdit) {
			fragment.phone = text;
			fragment.requestCodeButton.setEnabled(!text.isEmpty() && fragment.validCodeInfo == null);
		} else if (field == fragment.validCodeEdit) {
			fragment.validCode = text;
		} else if (field == fragment.passwordEdit) {
			fragment.password = text;
		} else if (field == fragment.nicknameEdit) {
			fragment.nickname = text;
		}
		fragment.submitLayout.setEnabled(notEmpty(fragment.phone) && notEmpty(fragment.validCode)
				&& notEmpty(fragment.password) && notEmpty(fragment.nickname));
	}

	private static boolean notEmpty(String s) {
		return s != null && !s.isEmpty();
	}
}
