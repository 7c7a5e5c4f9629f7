package com.cyvaza.re.receivers;

import android.content.Intent;
import android.view.View;

import com.cyvaza.re.ui.activity.msg.ChatDetailActivity;

/** The floating notice's chat button: closes the notice and opens the chat with its sender. */
class OpenChatListener implements View.OnClickListener {

	private final PushMsgReceiver receiver;
	private final long uid;

	OpenChatListener(PushMsgReceiver receiver, long uid) {
		this.receiver = receiver;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		receiver.closeFloatingWindow();
		Intent intent = new Intent(receiver.appContext, ChatDetailActivity.class);
		intent.putExtra("uid", String.valueOf(uid));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		receiver.appContext.startActivity(intent);
	}
}
