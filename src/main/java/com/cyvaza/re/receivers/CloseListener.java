package com.cyvaza.re.receivers;

import android.view.View;

/** The floating notice's close button: takes the notice off the window. */
class CloseListener implements View.OnClickListener {

	private final PushMsgReceiver receiver;

	CloseListener(PushMsgReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.closeFloatingWindow();
	}
}
