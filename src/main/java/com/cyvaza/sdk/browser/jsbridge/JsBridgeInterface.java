package com.cyvaza.sdk.browser.jsbridge;

import com.cyvaza.sdk.browser.host.BridgeContext;

/**
 * Base of the objects the browser page adds to its web view as JavaScript interfaces; each is
 * made with the page's {@link BridgeContext} and added under {@link #getInterfaceName()}.
 */
public abstract class JsBridgeInterface {

    protected final BridgeContext bridgeContext;

    public JsBridgeInterface(BridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
    }

    /**
     * The name the page's scripts call this bridge by.
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    public String getInterfaceName() {
        return getName();
    }
}
