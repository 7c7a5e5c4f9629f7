package com.cyvaza.framework.a;

/** What AuthResultHandler tells while it sends a black list change: its progress and a success. */
public interface AdvertStatusListener {

    void needShowProgress();

    void needDismissProgress();

    void onDoBlackBackSuccess();
}
