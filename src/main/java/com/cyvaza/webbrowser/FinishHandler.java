package com.cyvaza.webbrowser;

import android.webkit.ValueCallback;

/**
 * Takes the page's answer to exit_confirm('2'): unless the page keeps the user, the browser closes.
 */
class FinishHandler implements ValueCallback<String> {

    private final JY_BaseBrowser browser;

    FinishHandler(JY_BaseBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onReceiveValue(String result) {
        if (!PageAnswer.handled(result)) {
            browser.finish();
        }
    }
}
