package com.cyvaza.re.ui.activity.profile;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The online service web page's title, once given, is the page's (OnlineServiceWebViewActivity). */
class OnlineServiceWebChromeClient extends WebChromeClient {

	private final OnlineServiceWebViewActivity activity;

	OnlineServiceWebChromeClient(OnlineServiceWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle2(title);
	}
}
