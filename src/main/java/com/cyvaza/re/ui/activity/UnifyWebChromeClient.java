package com.cyvaza.re.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The pay page's loading progress on its bar, hidden once loaded. */
class UnifyWebChromeClient extends WebChromeClient {

	private final UnifyWebActivity activity;

	UnifyWebChromeClient(UnifyWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
