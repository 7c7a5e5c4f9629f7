package com.cyvaza.re.ui.activity.msg;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The admin mail's web view: a link of the mail opens in it; a pay link's address is kept as the
 * page's result address (the pay bridges' result goes back to it).
 */
class MailWebViewClient extends WebViewClient {

	private final ReadAdminActivity activity;

	MailWebViewClient(ReadAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.resultUrl = url;
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideCurrentLoading();
	}
}
