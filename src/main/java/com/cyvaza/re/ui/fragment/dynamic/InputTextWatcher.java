package com.cyvaza.re.ui.fragment.dynamic;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvaza.re.util.CommentTextFormatter;

/** What is typed in the comment box is kept as the draft of the comment or reply being written. */
class InputTextWatcher implements TextWatcher {

	private final ProfileDynamicFragment fragment;

	InputTextWatcher(ProfileDynamicFragment fragment) {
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
		CommentTextFormatter.saveDraft(fragment.replyPrefix, s.toString());
	}
}
