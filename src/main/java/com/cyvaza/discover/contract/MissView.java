package com.cyvaza.discover.contract;

import android.content.Context;

/** The miss page while {@code MissPresenter} loads it. */
public interface MissView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onRefreshRequested();

    void onDataLoaded();

    /** The first page came back empty. */
    void onRefreshFailed();

    void onLoadFailed(String msg);
}
