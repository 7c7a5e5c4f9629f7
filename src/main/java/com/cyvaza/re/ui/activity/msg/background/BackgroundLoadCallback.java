package com.cyvaza.re.ui.activity.msg.background;

import com.cyvaza.j_libs.net.listener.ResponseListener;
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
		List<?> list = ToastUtil.listOf(result);
		if (list == null) {
			return;
		}
		activity.backgrounds.clear();
		activity.backgrounds.addAll((List<ChatBackgroundItem>) list);
		activity.adapter.notifyDataSetChanged();
	}
}
