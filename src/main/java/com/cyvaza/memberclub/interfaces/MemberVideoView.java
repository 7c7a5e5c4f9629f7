package com.cyvaza.memberclub.interfaces;

import android.content.Context;

/**
 * 会员视频列表页：一页视频取到（或失败）之后的回调。
 */
public interface MemberVideoView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onVideoDataLoaded();

    void onLoadFailed(String errorMsg);

    /** 当前用户的资料变了（会员状态） */
    void onUserInfoChanged();
}
