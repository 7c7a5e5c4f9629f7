package com.cyvaza.re.ui.chat.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The room's handler: message 0 draws the messages again. */
class MessageHandler extends Handler {

	private final ConversationGroupActivity activity;

	MessageHandler(ConversationGroupActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.refreshMessages();
		}
	}
}
