package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.ui.chat.model.message.ChatMessage;

/** A file message's upload answered: sent (retcode 1) or failed, and the room shows it. */
class UploadResultCallback implements ResponseListener {

	private final ConversationGroupActivity activity;
	private final ChatMessage message;

	UploadResultCallback(ConversationGroupActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onResponse(Object result) {
		message.setStatus(result != null && ((ResponseResult) result).code == 1 ? 1 : 2);
		activity.refreshMessages();
	}
}
