package com.cyvaza.framework.presenters.refresh;

import android.content.Context;

/** A screen whose list is pulled down to refresh: onRefresh loads it again. */
public interface RefreshCallback {

    Context getContext();

    default void onRefresh() {
        onReload();
    }

    default void onReload() {
        requestData();
    }

    /** Loads the list again from its first page. */
    default void requestData() {
    }

    default void onEmpty() {
    }

    default void onRefreshEmpty() {
    }

    /** The refresh under the name some screens start it by (nothing by default). */
    default void refreshData() {
    }

    default void onRefreshDone() {
    }
}
