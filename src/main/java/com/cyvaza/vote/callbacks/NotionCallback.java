package com.cyvaza.vote.callbacks;

import android.content.Context;

import com.cyvaza.vote.beans.VoteNotionResponse;

/**
 * 投票参与详情页：各选项的投票人列表的请求结果和网络错误
 */
public interface NotionCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onGetDateSucess(VoteNotionResponse response);

    void onGetDateFail(String msg);

    void onNetWorkError(String msg);

    void onLoadMore();
}
