package com.cyvaza.search.callback;

import android.content.Context;

/** The online users page as its loader (UserDataLoader) reports to it. */
public interface OnlineUserCallback {

    Context getContext();

    /** A load starts. */
    void needShowLoading();

    /** A load has ended, with or without rows. */
    void needDismissLoading();

    /** Rows were added to UserSearchManager's list. */
    void onDataReceived();

    /** The page asked for brought no rows. */
    void onDataEmpty();

    void onLoadError(String errorMsg);
}
