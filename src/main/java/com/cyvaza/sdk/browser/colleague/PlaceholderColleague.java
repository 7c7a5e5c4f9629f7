/*
 * Holds a host reference through its base class; onMessage ignores every message.
 */
package com.cyvaza.sdk.browser.colleague;

import com.cyvaza.sdk.browser.host.BrowserHost;

public class PlaceholderColleague extends BaseBrowserColleague {

    public PlaceholderColleague(BrowserHost host) {
        super(host);
    }

    public void onMessage(String message) {

    }

}
