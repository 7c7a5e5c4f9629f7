package com.cyvaza.mine.callbacks;

import com.cyvaza.libs.framework.callbacks.RedPointListener;

/**
 * 个人中心：UnreadCountRequest 取到各行（已放进 MineDataManager）或取失败时告诉它；小红点见 {@link RedPointListener}。
 */
public interface MineRefreshListener extends RedPointListener {

    void onRefreshPage();

    void onLoadFail(String error);
}
