package com.cyvaza.adventure.callback.heart;

/**
 * An onlooker row's answer to its heart and match requests: the progress while one is out, and a
 * heart that the server took.
 */
public interface OnlookerDetailCallback {

    void needShowProgress();

    void needDismissProgress();

    void onSendHeartSuccess();
}
