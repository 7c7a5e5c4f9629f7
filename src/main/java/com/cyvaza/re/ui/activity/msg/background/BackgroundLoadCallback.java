package com.cyvaza.re.ui.activity.msg.background;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.data.beans.ChatBackgroundItem;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/** The chat backgrounds' answer: shown in the grid; a failure is told in a toast. */
class BackgroundLoadCallback implements ResponseListener {

	private final ChatBackgroundActivity activity;

	BackgroundLoadCallback(ChatBackgroundActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		activity.hideCurrentLoading();
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof List)) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		activity.backgrounds.clear();
		activity.backgrounds.addAll((List<ChatBackgroundItem>) answer.data);
		activity.adapter.notifyDataSetChanged();
	}
}
