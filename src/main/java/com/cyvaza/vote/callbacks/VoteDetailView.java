package com.cyvaza.vote.callbacks;

import android.content.Context;
import android.view.View;

import com.cyvaza.vote.beans.VoteCommenDetailResponse;

/**
 * 投票详情页：详情的请求结果，失败时显示后台的原因。
 */
public interface VoteDetailView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onGetDateSucess(VoteCommenDetailResponse data);

    void onGetDateFail(String msg);

    void onNetWorkError(String msg);

    default void onDialogItemClick(View dialog, int item) {
    }

    default void onRefreshStarted() {
    }

    default void onRefreshFinished() {
    }
}
