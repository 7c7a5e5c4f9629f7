package com.cyvaza.re.receivers;

import android.view.View;

/**
 * The floating notice's text: a chat or a gift (kinds 122, 2008) opens the chat with the sender,
 * any other kind the sender's profile.
 */
class TextClickListener implements View.OnClickListener {

	private final PushMsgReceiver receiver;
	private final long uid;
	private final int kind;

	TextClickListener(PushMsgReceiver receiver, long uid, int kind) {
		this.receiver = receiver;
		this.uid = uid;
		this.kind = kind;
	}

	@Override
	public void onClick(View v) {
		if (kind == 122 || kind == 2008) {
			new OpenChatListener(receiver, uid).onClick(v);
		} else {
			new AvatarClickListener(receiver, uid, null).onClick(v);
		}
	}
}
