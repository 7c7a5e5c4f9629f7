package com.cyvaza.re.ui.fragment.register;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action on the nickname submits the e-mail register page. */
class EmailEditorActionListener implements TextView.OnEditorActionListener {

	private final RegisterEmailFragment fragment;

	EmailEditorActionListener(RegisterEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		fragment.checkInput();
		return true;
	}
}
