package com.cyvaza.re.ui.activity.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The feedback page's links open in its own web view. */
class FeedbackWebViewClient extends WebViewClient {

	private final FeedbackActivity activity;

	FeedbackWebViewClient(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
