package com.cyvaza.re.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The video page's links open in its own web view. */
class YoukuWebViewClient extends WebViewClient {

	private final YoukuWebActivity activity;

	YoukuWebViewClient(YoukuWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
