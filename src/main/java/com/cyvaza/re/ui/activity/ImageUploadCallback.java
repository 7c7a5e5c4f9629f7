package com.cyvaza.re.ui.activity;

import org.simple.eventbus.EventBus;

/** A web page's image upload told to its script: the address (onImageUploaded) or the failure (onJYException 1004). */
class ImageUploadCallback implements VoiceUploadResultHandler {

	private final BaseWebActivity$JYImage image;

	ImageUploadCallback(BaseWebActivity$JYImage image) {
		this.image = image;
	}

	@Override
	public void onUploaded(String url) {
		EventBus.getDefault().post(url, "onImageUploaded");
	}

	@Override
	public void onUploadFailed(String msg) {
		JsVoiceUploadCallback.postFailure(msg);
	}
}
