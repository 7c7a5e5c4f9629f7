package com.cyvaza.profile.behavior;

import android.content.Context;

import com.cyvaza.profile.bean.DoubanSameFunsUserInfo;

import java.util.List;

/** The same-interest page (DoubanSameFunsPresenter): told of a loaded page of users and of failures. */
public interface DoubanSameFunsBehavior {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    /** A page of users; an empty list is the end (or, on the first page, none at all). */
    void onDataLoaded(List<DoubanSameFunsUserInfo> dataList);

    void showToast(String message);

    /** The list's end was reached: the next page is asked for. */
    void loadMore();

    default void onPageLoaded() {
    }
}
