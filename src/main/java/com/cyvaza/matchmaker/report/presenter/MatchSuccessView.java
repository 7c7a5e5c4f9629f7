package com.cyvaza.matchmaker.report.presenter;

import android.content.Context;

/**
 * 相配好友列表页：一页用户取到（或没有）之后的回调。
 */
public interface MatchSuccessView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onDataLoaded(String msg);

    void onRefreshFinished();
}
