package com.cyvaza.re.ui.activity.pwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The e-mail field as typed: its clear button and the submit button go with text in it. */
class EmailTextWatcher implements TextWatcher {

	private final FindPwdByEmailActivity activity;

	EmailTextWatcher(FindPwdByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.submitButton.setEnabled(s.toString().trim().length() > 0);
	}
}
