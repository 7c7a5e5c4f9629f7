package com.cyvaza.re.ui.activity.msg.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** The video call's timer for its controls: message 1, 2 s after they show, hides them while they are shown. */
class ControlsHandler extends Handler {

	private final VideoActivity activity;

	ControlsHandler(VideoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.controlBar != null && activity.controlBar.getVisibility() == View.VISIBLE) {
			activity.toggleControls();
		}
	}
}
