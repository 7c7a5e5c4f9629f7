package com.cyvaza.re.ui.activity.pwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * The new password fields as typed: the field's clear button shows while it holds text; both
 * filled, the submit button is enabled.
 */
class PasswordTextWatcher implements TextWatcher {

	private final ResetPwdActivity activity;
	private final EditText field;

	PasswordTextWatcher(ResetPwdActivity activity, EditText field) {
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
		View clear = field == activity.newPwd ? activity.clearNewPwd : activity.clearConfirm;
		clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.submitButton.setEnabled(activity.newPwd.getText().length() > 0
				&& activity.confirmPwd.getText().length() > 0);
	}
}
