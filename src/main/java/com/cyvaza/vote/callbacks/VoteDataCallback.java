package com.cyvaza.vote.callbacks;

import com.cyvaza.vote.beans.VoteOptionsBean;

import java.util.List;

/**
 * 一次投票的结果：成功时是这个投票各选项的新结果。
 */
public interface VoteDataCallback {

    void needShowLoading();

    void needDismissLoading();

    void onGetDateSucess(List<VoteOptionsBean> options);

    void onGetDateFail(String msg);

    void onNetWorkError(String msg);
}
