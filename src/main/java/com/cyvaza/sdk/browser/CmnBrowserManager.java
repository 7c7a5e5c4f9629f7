package com.cyvaza.sdk.browser;

/**
 * The in-app browser's settings under the name the common initializer sets them: the one BrowserConfig.
 */
public final class CmnBrowserManager {

    private CmnBrowserManager() {
    }

    public static BrowserConfig getInstance() {
        return BrowserConfig.getInstance();
    }
}
