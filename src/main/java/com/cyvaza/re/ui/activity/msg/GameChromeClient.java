package com.cyvaza.re.ui.activity.msg;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The game page's title bar takes the title of the page loaded. */
class GameChromeClient extends WebChromeClient {

	private final GameWebActivity activity;

	GameChromeClient(GameWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (title != null && !title.isEmpty()) {
			activity.setTitle2(title);
		}
	}
}
