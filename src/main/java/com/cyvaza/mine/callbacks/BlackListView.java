package com.cyvaza.mine.callbacks;

import android.content.Context;

/** 黑名单页：BlackListPresenter 取到名单、名单变了、请求失败和加载状态时告诉它。 */
public interface BlackListView {

    Context getContext();

    void onDataLoaded();

    void onDataChanged();

    void onRequestFailed(String msg);

    void needShowLoading();

    void needDismissLoading();
}
