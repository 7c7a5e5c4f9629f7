package com.cyvaza.sdk.browser.jsbridge;

import com.cyvaza.sdk.browser.host.BrowserHost;

/**
 * The page's image bridge ("JYImage"): the page's image calls come through the app's own
 * bridges (see BrowserConfig's bridge classes); this one holds the page's host.
 */
public class ImageBridge extends JsBridgeInterface {

    public ImageBridge(BrowserHost host) {
        super(host);
    }
}
