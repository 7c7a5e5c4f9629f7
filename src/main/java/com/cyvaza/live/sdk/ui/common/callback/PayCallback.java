package com.cyvaza.live.sdk.ui.common.callback;

/**
 * A live page's wait for a payment that the host starts ({@link com.cyvaza.live.sdk.ui.LiveSdkManager.HostCallback}).
 */
public interface PayCallback {

    void onSuccess();
}
