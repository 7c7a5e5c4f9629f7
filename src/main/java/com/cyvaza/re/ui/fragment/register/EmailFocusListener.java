package com.cyvaza.re.ui.fragment.register;

import android.view.View;
import android.widget.EditText;

/** A field of the e-mail register page focused: its clear button shows while it holds text. */
class EmailFocusListener implements View.OnFocusChangeListener {

	private final RegisterEmailFragment fragment;

	EmailFocusListener(RegisterEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View clear = v == fragment.emailEdit ? fragment.clearEmailButton
				: v == fragment.passwordEdit ? fragment.clearPasswordButton
				: v == fragment.nicknameEdit ? fragment.clearNicknameButton : null;
		if (clear != null) {
			clear.setVisibility(hasFocus && ((EditText) v).getText().length() > 0 ? View.VISIBLE : View.GONE);
		}
		if (v == fragment.emailEdit && !hasFocus) {
			fragment.suggestionList.setVisibility(View.GONE);
		}
	}
}
