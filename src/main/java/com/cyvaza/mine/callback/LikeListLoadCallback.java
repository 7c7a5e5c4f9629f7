package com.cyvaza.mine.callback;

import android.content.Context;

import com.cyvaza.framework.presenters.status.EmptyStatusListener;

/** 谁喜欢我：WhoLikeMeTask 取到名单、名单空、取失败和加载状态时告诉页面。 */
public interface LikeListLoadCallback extends EmptyStatusListener {

    Context getContext();

    void onDataReceived();

    void onDataEmpty();

    void onLoadFailed();

    void needShowLoading();

    void needDismissLoading();
}
