package com.cyvaza.re.ui.activity.fatecircle;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;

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
		Dynamic dynamic = activity.dynamics.get(position);
		if (dynamic.comments == null) {
			dynamic.comments = new ArrayList<CommentBean>();
		}
		dynamic.comments.add((CommentBean) answer.data);
		dynamic.commentCount++;
		activity.adapter.notifyDataSetChanged();
	}
}
