package com.cyvaza.profile.behavior;

/** The appearance PK list page, told by YanZhiPkPresenter how a page's load went. */
public interface YanZhiPkBehavior {

    void needShowLoading();

    void needDismissLoading();

    /** A page's rows were added to YanZhiPkHolder. */
    void onDataLoaded();

    /** The answer held no more rows. */
    void onNoMoreData();

    void onNetworkError();
}
