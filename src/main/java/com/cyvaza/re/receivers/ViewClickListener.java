package com.cyvaza.re.receivers;

import android.view.View;

/** The floating notice's open button: as its chat button, the chat with the sender. */
class ViewClickListener extends OpenChatListener {

	ViewClickListener(PushMsgReceiver receiver, long uid) {
		super(receiver, uid);
	}
}
