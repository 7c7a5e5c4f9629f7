package com.cyvaza.vote.listeners;

import android.content.Context;

import java.util.ArrayList;

/**
 * 发布投票页：随机标题的请求结果和网络错误
 */
public interface VoteReleaseListener {

    Context getContext();

    void onBannerTitleClick();

    void needShowLoading();

    void needDismissLoading();

    void onNetWorkError(String msg);

    void onGetDateSucess(ArrayList<String> titleList);

    void onGetDateFail(String msg);
}
