package com.cyvaza.re.ui.activity;

import com.cyvaza.j_libs.core.FileUploadManager;

import org.json.JSONObject;

/** The answer of a web page's upload: its "url" (at the top or in "data") on retcode 1, else its message. */
class UploadVoiceCallback implements FileUploadManager.UploadListener {

	private final BaseWebActivity activity;
	private final VoiceUploadResultHandler handler;

	UploadVoiceCallback(BaseWebActivity activity, VoiceUploadResultHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onUploaded(String answer) {
		try {
			JSONObject json = new JSONObject(answer);
			JSONObject data = json.optJSONObject("data");
			String url = json.optString("url", data == null ? "" : data.optString("url"));
			if (json.optInt("retcode") == 1 && !url.isEmpty()) {
				handler.onUploaded(url);
			} else {
				handler.onUploadFailed(json.optString("msg"));
			}
		} catch (Exception e) {
			handler.onUploadFailed(answer);
		}
	}

	/** A failure: its message, the "msg" of an answer handed as the failure (a refusal). */
	@Override
	public void onUploadFailed(String msg) {
		try {
			handler.onUploadFailed(new JSONObject(msg).optString("msg", msg));
		} catch (Exception e) {
			handler.onUploadFailed(msg);
		}
	}
}
