package com.cyvaza.re.ui.chat.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The input bar's handler: message 0 with arg1 the seconds left shows the speaking countdown. */
class BottomHandler extends Handler {

	private final ConversationBottomFragment fragment;

	BottomHandler(ConversationBottomFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			fragment.showCountdown(msg.arg1);
		}
	}
}
