package com.cyvaza.findthefate.callback;

import android.content.Context;

/**
 * 本周佳缘页：一页缘分取到之后的回调。
 */
public interface FindWeekCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onDataChanged();

    void onEmptyError(String msg);

    void onLoadError(String msg);

    /** 下拉刷新：从第一页重取 */
    void reloadFirstPage();
}
