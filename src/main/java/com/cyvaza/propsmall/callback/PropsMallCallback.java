package com.cyvaza.propsmall.callback;

import android.content.Context;

/**
 * 道具商城请求的回调
 */
public interface PropsMallCallback {

    Context getContext();

    void onRequestStart();

    void needShowLoading();

    void needDismissLoading();

    /** 各行已存入 PropsMallGroupManager 且不为空 */
    void onMallLoaded();

    void onMallEmpty();

    void onMallLoadFailed();
}
