package com.cyvaza.re.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The video page takes the loaded page's title as its own. */
class YoukuWebChromeClient extends WebChromeClient {

	private final YoukuWebActivity activity;

	YoukuWebChromeClient(YoukuWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
	}
}
