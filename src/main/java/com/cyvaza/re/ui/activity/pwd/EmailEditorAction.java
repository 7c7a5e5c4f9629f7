package com.cyvaza.re.ui.activity.pwd;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's send key on the e-mail field sends, as the submit button does. */
class EmailEditorAction implements TextView.OnEditorActionListener {

	private final FindPwdByEmailActivity activity;

	EmailEditorAction(FindPwdByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
			activity.onClick(activity.submitButton);
			return true;
		}
		return false;
	}
}
