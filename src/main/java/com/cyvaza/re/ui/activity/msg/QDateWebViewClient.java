package com.cyvaza.re.ui.activity.msg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvaza.re.ui.activity.CommTitleActivity;

/** The shop and game pages' links (QDateWebActivity, QRestrantWebActivity, GameWebActivity) open in their own web view; the loading sign goes when a page has loaded. */
class QDateWebViewClient extends WebViewClient {

	private final CommTitleActivity activity;

	QDateWebViewClient(CommTitleActivity activity) {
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
