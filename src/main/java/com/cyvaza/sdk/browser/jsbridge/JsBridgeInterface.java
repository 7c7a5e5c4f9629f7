package com.cyvaza.sdk.browser.jsbridge;

import com.cyvaza.sdk.browser.host.BridgeContext;
import com.cyvaza.sdk.browser.host.BrowserHost;

/**
 * Base of the objects the browser page adds to its web view as JavaScript interfaces; each is
 * made with the page's {@link BridgeContext} and added under {@link #getInterfaceName()}.
 */
public abstract class JsBridgeInterface {

    protected final BridgeContext bridgeContext;

    /** The same context, when it is the browser page's host (the page's own bridges use it). */
    protected final BrowserHost host;

    public JsBridgeInterface(BridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
        this.host = bridgeContext instanceof BrowserHost ? (BrowserHost) bridgeContext : null;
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

    /** Whether the page's host and its activity are still there to act on. */
    protected boolean isHostAlive() {
        return host != null && host.getHostActivity() != null && !host.getHostActivity().isFinishing();
    }
}
