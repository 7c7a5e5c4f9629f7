package com.cyvaza.re.ui.fragment.dynamic;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/**
 * An answer about a comment written on the profile's dynamic list: the page and the comment's draft, its
 * reply type, dynamic, parent comment and the dynamic's writer (CommentSendListener, CommentActionListener).
 */
abstract class CommentDraftListener implements ResponseListener {

	final ProfileDynamicFragment fragment;
	final String draftText;
	final int replyType;
	final String outerMessageId;
	final long parentCommentId;
	final long createrUid;

	CommentDraftListener(ProfileDynamicFragment fragment, String draftText, int replyType, String outerMessageId,
			long parentCommentId, long createrUid) {
		this.fragment = fragment;
		this.draftText = draftText;
		this.replyType = replyType;
		this.outerMessageId = outerMessageId;
		this.parentCommentId = parentCommentId;
		this.createrUid = createrUid;
	}
}
