package com.cyvaza.re.ui.chat.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The hot groups' page: message 0 shows the latest lines kept under the room cards. */
class HotGroupHandler extends Handler {

	private final HotGroupActivity activity;

	HotGroupHandler(HotGroupActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && activity.adapter != null && activity.loader != null) {
			activity.adapter.setLines(activity.loader);
		}
	}
}
