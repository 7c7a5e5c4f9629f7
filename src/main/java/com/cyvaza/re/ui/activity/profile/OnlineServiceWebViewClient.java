package com.cyvaza.re.ui.activity.profile;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The online service page's links open in its own web view (OnlineServiceWebViewActivity). */
class OnlineServiceWebViewClient extends WebViewClient {

	private final OnlineServiceWebViewActivity activity;

	OnlineServiceWebViewClient(OnlineServiceWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
