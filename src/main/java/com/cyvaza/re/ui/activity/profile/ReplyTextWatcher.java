package com.cyvaza.re.ui.activity.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvaza.re.util.DraftCache;

/** The reply typed: kept as the page's text and as the draft of its reply (replyReserved). */
class ReplyTextWatcher implements TextWatcher {

	private final ProfileNewActivity activity;

	ReplyTextWatcher(ProfileNewActivity activity) {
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
		activity.replyText = s.toString();
		DraftCache.saveDraft(activity.replyReserved, activity.replyText);
	}
}
