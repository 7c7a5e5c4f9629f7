package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.DraftCache;

/** A comment sent: its draft is dropped, the box emptied and closed. */
class CommentCallback extends AnswerCallback {

	CommentCallback(ProfileNewActivity activity) {
		super(activity);
	}

	@Override
	void onSuccess(ResponseResult answer) {
		DraftCache.saveDraft(activity.replyReserved, "");
		activity.replyInput.setText("");
		activity.hideCommentInput();
	}
}
