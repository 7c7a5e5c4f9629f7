package com.cyvaza.re.ui.activity.sesame;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The mobile field (ActiveSesameCreditActivity): its clear button shows while it holds text. */
class InputTextWatcher implements TextWatcher {

	private final ActiveSesameCreditActivity activity;

	InputTextWatcher(ActiveSesameCreditActivity activity) {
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
		activity.clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
