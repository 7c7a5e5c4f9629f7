package com.cyvaza.re.ui.activity.pwd;

import android.view.View;

/** The e-mail field focused with text in it: its clear button shows; the focus elsewhere, it hides. */
class EmailFocusListener implements View.OnFocusChangeListener {

	private final FindPwdByEmailActivity activity;

	EmailFocusListener(FindPwdByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && activity.emailInput.getText().length() > 0;
		activity.clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
