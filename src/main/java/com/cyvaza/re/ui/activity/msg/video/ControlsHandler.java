package com.cyvaza.re.ui.activity.msg.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The video call's (or the incoming call's) timer for its controls: message 1, 2 s after they show,
 * hides them while they are shown.
 */
class ControlsHandler extends Handler {

	private final VideoActivity activity;
	private final VoIPCallActivity incomingActivity;

	ControlsHandler(VideoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.incomingActivity = null;
	}

	ControlsHandler(VoIPCallActivity activity) {
		super(Looper.getMainLooper());
		this.activity = null;
		this.incomingActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		if (activity != null && activity.controlBar != null && activity.controlBar.getVisibility() == View.VISIBLE) {
			activity.toggleControls();
		} else if (incomingActivity != null && incomingActivity.controlsView != null
				&& incomingActivity.controlsView.getVisibility() == View.VISIBLE) {
			incomingActivity.isAdvertShadeTransition();
		}
	}
}
