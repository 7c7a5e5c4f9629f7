package com.cyvaza.re.ui.activity.pwd;

import android.view.View;
import android.widget.EditText;

/** A password field focused with text in it: its clear button shows; the focus elsewhere, it hides. */
class ResetFocusListener implements View.OnFocusChangeListener {

	private final ResetPwdActivity activity;

	ResetFocusListener(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View clear = v == activity.newPwd ? activity.clearNewPwd : activity.clearConfirm;
		boolean show = hasFocus && ((EditText) v).getText().length() > 0;
		clear.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
