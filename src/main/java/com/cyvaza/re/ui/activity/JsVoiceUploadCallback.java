package com.cyvaza.re.ui.activity;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/** A web page's voice upload told to its script: the address (onVoiceUploaded) or the failure (onJYException 1004). */
class JsVoiceUploadCallback implements VoiceUploadResultHandler {

	private final BaseWebActivity$JYVoice voice;

	JsVoiceUploadCallback(BaseWebActivity$JYVoice voice) {
		this.voice = voice;
	}

	@Override
	public void onUploaded(String url) {
		EventBus.getDefault().post(url, "onVoiceUploaded");
	}

	@Override
	public void onUploadFailed(String msg) {
		postFailure(msg);
	}

	/** An upload's failure as the page's scripts hear its other errors (errorCode, errorMsg). */
	static void postFailure(String msg) {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("errorCode", 1004);
		parms.put("errorMsg", msg);
		EventBus.getDefault().post(parms, "onJYException");
	}
}
