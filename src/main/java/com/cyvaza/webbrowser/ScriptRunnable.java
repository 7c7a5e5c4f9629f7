package com.cyvaza.webbrowser;

/**
 * Runs a "javascript:" script in the browser's page, on the web view's thread.
 */
class ScriptRunnable implements Runnable {

    private final JY_BaseBrowser browser;
    private final String script;

    ScriptRunnable(JY_BaseBrowser browser, String script) {
        this.browser = browser;
        this.script = script;
    }

    @Override
    public void run() {
        if (browser.webView != null) {
            browser.webView.loadUrl(script);
        }
    }
}
