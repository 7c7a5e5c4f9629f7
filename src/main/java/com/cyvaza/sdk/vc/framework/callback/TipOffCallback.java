package com.cyvaza.sdk.vc.framework.callback;

/**
 * The answer to a tip-off (a report of another user): the reported id and the backend's message.
 */
public interface TipOffCallback {

    void onTipOffSuccess(String tid, String message);

    void onTipOffFailure(String tid, String message);
}
