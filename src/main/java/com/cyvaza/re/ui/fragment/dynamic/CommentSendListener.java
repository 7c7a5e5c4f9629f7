package com.cyvaza.re.ui.fragment.dynamic;

import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.network.response.RequestParams;
import com.cyvaza.re.util.ToastUtil;

/**
 * A comment was kept: it is added under its dynamic, whose comment count grows, and the comment is
 * reported as the page's action (submitComment); refused, its message is told.
 */
class CommentSendListener extends CommentDraftListener {

	CommentSendListener(ProfileDynamicFragment fragment, String draftText, int replyType, String outerMessageId,
			long parentCommentId, long createrUid) {
		super(fragment, draftText, replyType, outerMessageId, parentCommentId, createrUid);
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof CommentBean) || !fragment.isAdded()) {
			return;
		}
		CommentBean comment = (CommentBean) answer.data;
		for (Dynamic dynamic : fragment.dynamics) {
			if (dynamic.dynamicId.equals(outerMessageId)) {
				fragment.dynamicAdapter.addComment(dynamic, comment);
			}
		}
		RequestParams params = new RequestParams();
		params.put("action", "comment");
		params.put("did", outerMessageId);
		params.put("commentId", comment.commentId);
		fragment.submitComment(params, draftText, replyType, outerMessageId, parentCommentId, createrUid, 0);
	}
}
