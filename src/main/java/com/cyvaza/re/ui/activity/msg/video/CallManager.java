package com.cyvaza.re.ui.activity.msg.video;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

/** The VoIP SDK's call manager under the name the incoming call page reaches it by ({@link VoipHelper#getCallManager}). */
final class CallManager {

	private CallManager() {
	}

	static ECVoIPCallManager getVoIPCallManager() {
		return VoipHelper.getCallManager();
	}
}
