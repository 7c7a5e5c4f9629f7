package com.cyvaza.re.ui.activity.fatecircle;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvaza.re.util.CommentTextFormatter;

/** What is typed in the comment box is kept as the draft of the comment or reply being written (under the page's reply tag). */
class FriendInputTextWatcher implements TextWatcher {

	private final FriendDynamicActivity activity;

	FriendInputTextWatcher(FriendDynamicActivity activity) {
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
		CommentTextFormatter.saveDraft(activity.replyTag, s.toString());
	}
}
