/*
 * Callback contract between the short-video screen and its presenters. Presenters report actions
 * and load results through onEvent, passing one of the EVENT_ codes and an optional Bundle, and
 * they obtain a Context through getContext.
 */
package com.cyvaza.libs.txvideo.shortvideo.base;

import android.content.Context;
import android.os.Bundle;

public abstract class VideoHost {
    public static final int EVENT_VIDEO_COMPLETE = 6001;
    /**
     * 打开评论列表
     */
    public static final int EVENT_COMMENT = 6002;
    /**
     * 评论被改变
     */
    public static final int EVENT_COMMENT_CHANGED = 6003;
    /**
     * 分享页面
     */
    public static final int EVENT_SHARE = 6004;
    /**
     * 视频详情加载成功
     */
    public static final int EVENT_DETAIL_LOADED = 6005;
    /**
     * 视频详情加载失败
     */
    public static final int EVENT_DETAIL_FAILED = 6006;

    public abstract void onEvent(int event,Bundle bundle);

    public abstract Context getContext();
}
