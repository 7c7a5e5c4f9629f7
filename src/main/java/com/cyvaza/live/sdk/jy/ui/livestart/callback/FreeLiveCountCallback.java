package com.cyvaza.live.sdk.jy.ui.livestart.callback;

/** The JY start page hears that its free start count could not be had. */
public interface FreeLiveCountCallback {

    void onFreeCountFailed(String message);
}
