package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.util.ToastUtil;

/** A comment was kept: it is added under the dynamic it was written on, whose comment count grows; refused, its message is told. */
class CommentCallback implements ResponseListener {

	private final FateCircleActivity activity;
	private final int position;

	CommentCallback(FateCircleActivity activity) {
		this.activity = activity;
		this.position = activity.replyPosition;
	}

	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof CommentBean) || position < 0 || position >= activity.dynamics.size()) {
			return;
		}
		activity.adapter.addComment(activity.dynamics.get(position), (CommentBean) answer.data);
	}
}
