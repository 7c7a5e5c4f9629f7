package com.cyvaza.re.ui.activity.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The feedback web page's title, once given, is the page's. */
class FeedbackWebChromeClient extends WebChromeClient {

	private final FeedbackActivity activity;

	FeedbackWebChromeClient(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle2(title);
	}
}
