package com.cyvaza.framework.presenters.status;

/** Told by PageStatusManager when a page's empty status (a status named "…empty") is shown. */
public interface EmptyStatusListener {

    void onEmpty();
}
