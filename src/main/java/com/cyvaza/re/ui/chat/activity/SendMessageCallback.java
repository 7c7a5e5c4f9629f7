package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/** The answer to a message sent from the hot groups' page: its message is told. */
class SendMessageCallback implements ResponseListener {

	private final HotGroupActivity activity;

	SendMessageCallback(HotGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result != null && ((ResponseResult) result).msg != null && ((ResponseResult) result).msg.length() > 0) {
			ToastUtil.show(((ResponseResult) result).msg, false);
		}
	}
}
