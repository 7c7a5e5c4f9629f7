package com.cyvaza.sdk.browser.jsbridge.callback;

import com.tencent.smtt.sdk.WebView;

/**
 * Tells the page's scripts that a bridge call failed, with the failure's code.
 */
public class JsErrorCallback {

    public static void sendError(WebView webView, int code) {
        if (webView != null) {
            webView.loadJavascript("javascript:onJsError(" + code + ")");
        }
    }
}
