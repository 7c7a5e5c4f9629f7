package com.cyvaza.framework.callback;

/** A relation request's progress (framework/request's follow and online remind requests). */
public interface RequestCallback {

    void needShowProgress();

    void needDismissProgress();
}
