package com.cyvaza.re.util;

import android.webkit.WebView;

/** {@link ProfileNavigator}'s web view set-up and jy-p header under the names the video web page uses. */
public class ClientInfo extends ProfileNavigator {

	public static void configureWebView(WebView webView) {
		setupWebView(webView);
	}

	public static String getJyP() {
		return getHeaderParam();
	}
}
