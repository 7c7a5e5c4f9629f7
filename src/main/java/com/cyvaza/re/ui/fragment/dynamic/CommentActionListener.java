package com.cyvaza.re.ui.fragment.dynamic;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** The report of a comment as the page's action answered: a refusal is told. */
class CommentActionListener implements ResponseListener {

	private final ProfileDynamicFragment fragment;
	private final String draftText;
	private final int replyType;
	private final String outerMessageId;
	private final long parentCommentId;
	private final long createrUid;

	CommentActionListener(ProfileDynamicFragment fragment, String draftText, int replyType, String outerMessageId,
			long parentCommentId, long createrUid) {
		this.fragment = fragment;
		this.draftText = draftText;
		this.replyType = replyType;
		this.outerMessageId = outerMessageId;
		this.parentCommentId = parentCommentId;
		this.createrUid = createrUid;
	}

	@Override
	public void onResponse(Object result) {
		if (fragment.isAdded()) {
			ToastUtil.answerOf(result);
		}
	}
}
