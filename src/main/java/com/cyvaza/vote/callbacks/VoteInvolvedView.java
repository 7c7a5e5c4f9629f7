package com.cyvaza.vote.callbacks;

import android.content.Context;

import com.cyvaza.vote.beans.RelationSelfBean;

import java.util.ArrayList;

/**
 * 我参与的投票：列表的请求结果；onRefreshFailed 是加载更多时没有更多了。
 */
public interface VoteInvolvedView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onGetDateSucess(ArrayList<RelationSelfBean> list);

    void onGetDateFail(String msg);

    void onNetWorkError(String msg);

    default void onRefreshFailed(String msg) {
    }
}
