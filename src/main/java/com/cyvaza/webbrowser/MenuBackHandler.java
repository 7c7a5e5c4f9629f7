package com.cyvaza.webbrowser;

import android.webkit.ValueCallback;

/**
 * Takes the page's answer to onMenuBack(): unless the page went back itself, the browser goes back a page or closes.
 */
class MenuBackHandler implements ValueCallback<String> {

    private final JY_BaseBrowser browser;

    MenuBackHandler(JY_BaseBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onReceiveValue(String result) {
        if (!PageAnswer.handled(result)) {
            browser.goBackOrClose();
        }
    }
}
