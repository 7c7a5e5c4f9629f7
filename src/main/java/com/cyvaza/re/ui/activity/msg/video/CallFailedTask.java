package com.cyvaza.re.ui.activity.msg.video;

import com.yuntongxun.ecsdk.ECVoIPCallManager.VoIPCall;

/** A failed video call (call), once its reason has been shown: the page closes. */
class CallFailedTask implements Runnable {

	private final VideoActivity activity;
	private final VoIPCall call;

	CallFailedTask(VideoActivity activity, VoIPCall call) {
		this.activity = activity;
		this.call = call;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
