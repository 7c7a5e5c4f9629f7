package com.cyvaza.re.ui.chat.activity;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

/** The answer to the room's action (ActionTask): logged. */
class ActionTaskListener implements ResponseListener {

	private final ConversationGroupActivity activity;

	ActionTaskListener(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		Logger.log("Coder", "action: " + (result == null ? "failed" : ((ResponseResult) result).code));
	}
}
