package com.cyvaza.webbrowser;

import android.webkit.ValueCallback;

/**
 * Takes the page's answer to exit_confirm('1'): unless the page confirms the exit itself, the browser goes back through the page's onMenuBack.
 */
class AuthResultHandler implements ValueCallback<String> {

    private final JY_BaseBrowser browser;

    AuthResultHandler(JY_BaseBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onReceiveValue(String result) {
        if (!PageAnswer.handled(result)) {
            browser.executeOnMenuBack();
        }
    }
}
