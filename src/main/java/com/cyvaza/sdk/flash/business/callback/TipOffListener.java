package com.cyvaza.sdk.flash.business.callback;

/** The answer to a flash chat tip-off: the reported user's id and the server's message. */
public interface TipOffListener {
    void onTipOffSuccess(String operationId, String message);

    void onTipOffFailure(String operationId, String message);
}
