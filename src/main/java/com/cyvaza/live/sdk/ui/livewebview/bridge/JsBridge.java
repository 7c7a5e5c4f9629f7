package com.cyvaza.live.sdk.ui.livewebview.bridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The live web page's script object "JYJS": the page and its web view, for the page's scripts.
 * No script call of it is named in this version.
 */
public class JsBridge {

    protected final Activity activity;
    protected final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
