package com.cyvaza.re.ui.activity.expression;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.ToastUtil;

/** The chat history with the other user cleared: told in a toast. */
class PhotoClickListener2 implements ResponseListener {

	private final ConversationSettingActivity activity;

	PhotoClickListener2(ConversationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (ToastUtil.answerOf(result) != null) {
			ToastUtil.showText("聊天记录已清空", false);
		}
	}
}
