package com.cyvaza.re.ui.activity.msg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The game page's links open in its own web view; the loading sign shows until a page has loaded. */
class GameWebViewClient extends WebViewClient {

	private final GameWebActivity activity;

	GameWebViewClient(GameWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideCurrentLoading();
	}
}
