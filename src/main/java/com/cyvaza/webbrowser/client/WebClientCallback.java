package com.cyvaza.webbrowser.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What the browser page hears of its web view (through {@link com.cyvaza.webbrowser.helper.WebViewHelper}):
 * page start and finish, progress, title and icon, and each address the page loads.
 */
public interface WebClientCallback {

    WebView getWebView();

    Context getContext();

    void onHideProgress();

    void onPageStarted(WebView view, String url, Bitmap favIcon);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onReceivedIcon(WebView view, Bitmap icon);

    /** Each address the page loads; an answer replaces the load, null lets it go on. */
    WebResourceResponse shouldInterceptRequest(String url);
}
