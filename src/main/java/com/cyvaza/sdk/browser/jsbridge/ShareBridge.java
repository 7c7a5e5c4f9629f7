package com.cyvaza.sdk.browser.jsbridge;

import com.cyvaza.sdk.browser.host.BrowserHost;

/**
 * The page's share bridge ("JSShare"): the page's share calls come through the app's own
 * bridges (see BrowserConfig's bridge classes); this one holds the page's host.
 */
public class ShareBridge extends JsBridgeInterface {

    public ShareBridge(BrowserHost host) {
        super(host);
    }
}
