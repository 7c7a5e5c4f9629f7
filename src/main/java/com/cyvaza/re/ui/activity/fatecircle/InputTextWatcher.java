package com.cyvaza.re.ui.activity.fatecircle;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvaza.re.util.CommentTextFormatter;

/** What is typed in the comment box is kept as the draft of the comment or reply being written (under the page's draft key). */
class InputTextWatcher implements TextWatcher {

	private final FateCircleActivity activity;

	InputTextWatcher(FateCircleActivity activity) {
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
		CommentTextFormatter.saveDraft(activity.replyDraft, s.toString());
	}
}
