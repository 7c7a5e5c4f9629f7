package com.cyvaza.re.ui.activity;

/** Hears a web page's upload (voice or image): the file's address, or the failure's message. */
interface VoiceUploadResultHandler {

	void onUploaded(String url);

	void onUploadFailed(String msg);
}
