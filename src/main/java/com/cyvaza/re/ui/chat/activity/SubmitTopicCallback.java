package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/** The answer to a topic option chosen on the group settings: its message is told. */
class SubmitTopicCallback implements ResponseListener {

	private final ConversationGroupSettingActivity activity;

	SubmitTopicCallback(ConversationGroupSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		ToastUtil.show(result == null ? "网络不给力" : ((ResponseResult) result).msg, false);
	}
}
