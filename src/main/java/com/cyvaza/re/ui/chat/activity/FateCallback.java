package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/** The answer to a topic option chosen in the room: its message is told. */
class FateCallback implements ResponseListener {

	private final ConversationGroupActivity activity;

	FateCallback(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ToastUtil.show(result == null ? "网络不给力" : ((ResponseResult) result).msg, false);
	}
}
