package com.cyvaza.propsmall.callback;

import android.content.Context;

/**
 * 道具、礼物账户列表请求的回调
 */
public interface PropsListCallback {

    Context getContext();

    void onRequestStart();

    void needShowLoading();

    void needDismissLoading();

    /**
     * 列表已存入缓存且不为空
     */
    void onListLoaded();

    /**
     * 请求成功但列表为空
     */
    void onListEmpty();

    void onListLoadFailed(String message);
}
