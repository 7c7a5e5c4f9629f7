package com.cyvaza.profile.behavior;

import android.content.Context;

/** The data sync page, told of its sync's progress and result. */
public interface DataSyncBehavior {

    Context getContext();

    void showSyncLoading();

    void dismissSyncLoading();

    /** The backend's message for the finished sync. */
    void onSyncResult(String msg);

    default void onPageLoaded() {
    }
}
