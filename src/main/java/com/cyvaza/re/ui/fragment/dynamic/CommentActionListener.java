package com.cyvaza.re.ui.fragment.dynamic;

import com.cyvaza.re.util.ToastUtil;

/** The report of a comment as the page's action answered: a refusal is told. */
class CommentActionListener extends CommentDraftListener {

	CommentActionListener(ProfileDynamicFragment fragment, String draftText, int replyType, String outerMessageId,
			long parentCommentId, long createrUid) {
		super(fragment, draftText, replyType, outerMessageId, parentCommentId, createrUid);
	}

	@Override
	public void onResponse(Object result) {
		if (fragment.isAdded()) {
			ToastUtil.answerOf(result);
		}
	}
}
