package com.cyvaza.profile.behavior;

/**
 * The recommended users page (RecommendUsersPresenter): a group loaded into RecommendUsersCache,
 * none left, or a failed load; the loading while a group is asked for, the progress while the
 * batch greeting is sent, and the end of either.
 */
public interface RecommendUsersBehavior {

    void onUsersLoaded();

    void onNoData();

    void onLoadFailed();

    void needShowLoading();

    void needDismissLoading();

    void needShowProgress();

    void needDismissProgress();

    void onLoadComplete();
}
