package com.cyvaza.webbrowser;

import android.webkit.ValueCallback;

/**
 * Evaluates a script in the browser's page and hands its answer to the callback.
 */
class JsEvaluateRunnable implements Runnable {

    private final JY_BaseBrowser browser;
    private final String script;
    private final ValueCallback<String> callback;

    JsEvaluateRunnable(JY_BaseBrowser browser, String script, ValueCallback<String> callback) {
        this.browser = browser;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (browser.webView != null) {
            String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
            browser.webView.evaluateJavascript(js, callback);
        }
    }
}
