package com.cyvaza.vote.callbacks;

import android.content.Context;
import android.view.View;

import com.cyvaza.vote.beans.VoteDynamicBean;

import java.util.ArrayList;

/**
 * 投票动态页：动态列表的请求结果。
 */
public interface VoteDynamicView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onGetDateSucess(ArrayList<VoteDynamicBean> list);

    void onGetDateFail(String msg);

    void onNetWorkError(String msg);

    default void onDataError(String msg) {
    }

    default void onWarning(String msg) {
    }

    default void onDialogItemClick(View dialog, int item) {
    }

    default void onRefreshStarted() {
    }

    default void onRefreshFinished() {
    }
}
