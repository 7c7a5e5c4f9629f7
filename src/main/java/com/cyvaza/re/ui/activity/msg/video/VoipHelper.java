package com.cyvaza.re.ui.activity.msg.video;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;

/** The VoIP SDK's managers as the video call pages reach them: the calls, and the set-up that takes the caller's name. */
final class VoipHelper {

	private VoipHelper() {
	}

	static ECVoIPCallManager getCallManager() {
		return ECDevice.getECVoIPCallManager();
	}

	static ECVoIPSetupManager getUserInfoManager() {
		return ECDevice.getECVoIPSetupManager();
	}
}
