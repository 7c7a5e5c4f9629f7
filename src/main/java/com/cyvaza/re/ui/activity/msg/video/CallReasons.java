package com.cyvaza.re.ui.activity.msg.video;

import com.cyvaza.re.R;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/** The text a video call's failure shows, by the reason the call manager gives. */
final class CallReasons {

	/** The reason the pages give when they turn a call down (rejectCall). */
	static final int REJECTED = 175486;

	private CallReasons() {
	}

	static int getMessageRes(int reason) {
		switch (reason) {
			case ECVoIPCallManager.NOT_AVAILABLE:
				return R.string.video_call_unavailable;
			case REJECTED:
				return R.string.video_call_rejected;
			default:
				return R.string.video_call_failed;
		}
	}
}
