package com.cyvaza.discover.contract;

import android.content.Context;

/**
 * The discover page as DiscoverPresenter sees it: told of the loading and of the answer (modules
 * kept in DiscoverCache, none, or a failure with its message); reload asks again.
 */
public interface DiscoverView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onLoadSuccess();

    void onLoadEmpty();

    void onLoadFailed(String error);

    void reload();

    /** The page's title bar tapped, with no element (nothing by default). */
    default void onBannerClick() {
    }
}
