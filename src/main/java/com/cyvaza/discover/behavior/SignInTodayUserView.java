package com.cyvaza.discover.behavior;

import android.content.Context;

import com.cyvaza.framework.presenters.status.EmptyStatusListener;

/**
 * 今天签到的异性：SignInTodayUserPresenter 取到一页后告诉名单的人数（没有人时 -1），失败时给原因，并管加载状态。
 */
public interface SignInTodayUserView extends EmptyStatusListener {

    Context getContext();

    void onCountChanged(int count);

    void onRequestError(String error);

    void needShowLoading();

    void needDismissLoading();
}
