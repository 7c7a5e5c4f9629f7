package com.cyvaza.live.sdk.jy.ui.livestart.callback;

/** The JY start page hears a refused start. */
public interface StartLiveCallback {

    void onStartLiveFailed(String message);
}
