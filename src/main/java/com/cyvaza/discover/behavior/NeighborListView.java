package com.cyvaza.discover.behavior;

import android.content.Context;

import com.cyvaza.framework.presenters.status.EmptyStatusListener;

/** The neighbors page while {@code NeighborListPresenter} loads it; its status views tell it when empty. */
public interface NeighborListView extends EmptyStatusListener {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onRefreshStart();

    /** A page came in (the page's count tells an empty list). */
    void onListLoaded();

    void onLoadError(String error);

    /** A further page came back empty. */
    void onLoadEmpty();
}
