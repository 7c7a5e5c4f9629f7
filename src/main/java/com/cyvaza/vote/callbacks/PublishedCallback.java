package com.cyvaza.vote.callbacks;

import android.content.Context;

import com.cyvaza.vote.beans.RelationSelfBean;

import java.util.ArrayList;

/**
 * 我发布的投票：列表的请求结果，删除之后的刷新（onRefreshDone）。
 */
public interface PublishedCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onGetDateSucess(ArrayList<RelationSelfBean> list);

    void onGetDateFail(String msg);

    void onNetWorkError(String msg);

    default void onRefreshDone(String msg) {
    }

    default void onLoadMore() {
    }
}
