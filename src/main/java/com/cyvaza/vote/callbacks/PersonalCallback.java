package com.cyvaza.vote.callbacks;

import android.content.Context;

import com.cyvaza.vote.beans.VoteCommenBean;

import java.util.ArrayList;

/**
 * 投票列表（首页、热门、个人页）的请求结果：取到的一页已放进页面的缓存，列表随之刷新。
 */
public interface PersonalCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onGetDateSucess(ArrayList<VoteCommenBean> list);

    void onGetDateFail(String msg);

    void onNetWorkError(String msg);

    default void onRefreshFailed(String msg) {
    }

    default void onRefreshDone(String msg) {
    }

    default void onLoadError(String msg) {
    }

    default void onLoadMore() {
    }
}
