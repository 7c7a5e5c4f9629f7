package com.cyvaza.live.sdk.ui.livewebview.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * A live web page: its web view, and what its clients ({@link com.cyvaza.live.sdk.ui.livewebview.helper.CookieHelper})
 * hand on of the page's loading.
 */
public interface WebBrowserCallback {

    Context getContext();

    WebView getWebView();

    void onFaviconReceived(WebView view, Bitmap icon);

    void onReceivedTitle(WebView view, String title);

    void onProgressChanged(WebView view, int newProgress);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);
}
