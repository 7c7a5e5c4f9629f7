package com.cyvaza.mine.callbacks;

import android.content.Context;

/**
 * 谁联系过我：ContactMePresenter 取到名单时给一句说明（onDescLoaded），名单空时给空页的话（onDataLoaded），
 * 失败时给原因。
 */
public interface ListLoadCallback {

    Context getContext();

    void onDescLoaded(String msg);

    void onDataLoaded(String msg);

    void onRequestFailed(String msg);

    void needShowLoading();

    void needDismissLoading();
}
