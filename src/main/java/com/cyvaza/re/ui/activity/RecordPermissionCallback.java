package com.cyvaza.re.ui.activity;

import com.anthonycr.grant.PermissionsResultAction;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/** A web page's recording: started once the microphone and storage are granted; refused, told to its script as a failed recording (1001). */
class RecordPermissionCallback extends PermissionsResultAction {

	private final BaseWebActivity$JYVoice voice;

	RecordPermissionCallback(BaseWebActivity$JYVoice voice) {
		this.voice = voice;
	}

	@Override
	public void onGranted() {
		voice.activity.startRecord();
	}

	@Override
	public void onDenied(String permission) {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("errorCode", 1001);
		parms.put("errorMsg", permission);
		EventBus.getDefault().post(parms, "onJYException");
	}
}
