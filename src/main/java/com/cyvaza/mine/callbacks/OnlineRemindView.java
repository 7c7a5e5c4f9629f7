package com.cyvaza.mine.callbacks;

import android.content.Context;

/** 上线提醒页：OnlineRemindPresenter 取到一页、取失败和加载状态时告诉它。 */
public interface OnlineRemindView {

    Context getContext();

    void onDataLoaded();

    void onLoadSuccess(String msg);

    void onLoadFailed(String msg);

    void needShowLoading();

    void needDismissLoading();
}
