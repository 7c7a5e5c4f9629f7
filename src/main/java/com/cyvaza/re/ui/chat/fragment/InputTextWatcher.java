package com.cyvaza.re.ui.chat.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** The input's text: with some, the send button shows; empty, the keyboard button. */
class InputTextWatcher implements TextWatcher {

	private final ConversationBottomFragment fragment;

	InputTextWatcher(ConversationBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.setKeyboardMode(s.length() > 0);
	}
}
