package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.remote.chat.MessageLoader;

import java.util.Map;

/** The rooms' latest lines: kept, and the cards are told (the page's handler, message 0). */
class ChatMsgCallback implements ResponseListener {

	private final HotGroupActivity activity;

	ChatMsgCallback(HotGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object result) {
		if (result == null || ((ResponseResult) result).code != 1) {
			return;
		}
		activity.loader = new MessageLoader((Map<Integer, String>) ((ResponseResult) result).data);
		if (!HotGroupActivity.isStopped) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
