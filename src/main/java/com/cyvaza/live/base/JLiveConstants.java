/*
 * Shared constants for live streaming: the server post URL built from the API host, request codes
 * for activity results, and string keys and labels.
 */
package com.cyvaza.live.base;

import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * 直播相关的常量
 */
public class JLiveConstants {

    /**
     * 服务器相关
     */
    public static final String SVR_POST_URL = ApiUrls.API_HOST + "live_video/index.php";

    // 推流端或者拉流端加入直播交互界面的请求码
    public static final int LIVE_PUSH_INTERACTIVE = 1001;
    // 从直播回放界面返回到主界面的请求码
    public static final int LIVE_PUSH_BACK = 1111;
    // 从直播拉流端评论能够过来的requestCode
    public static final int LIVE_PALYER_TO_COMMENT = 1112;
    // 从直播推流端评论能够过来的requestCode
    public static final int LIVE_PPUSHE_TO_COMMENT = 1113;
    /**
     * 直播回调相关
     */
    // 直播推流端
    public static final String LIVE_PUSHER = "推流端";
    // 直播拉流端
    public static final String LIVE_PLALYER = "拉流端";

    /*礼物相关*/
    public static final String LINK_PATH = "link_path";
    /**
     * These keys are plain strings, so the code that writes them and the code that reads them must
     * match exactly.
     */
    public static final String LINK = "link";
    public static final String HEARTCOUNT = "heartCount";
    public static final String TOTALCOUNT = "totalCount";
    /**
     * Unlike its neighbours, this value is a Chinese label rather than an English key.
     */
    public static final String COMMENT = "评论";

    public static final String SECOND = "second";

    // 点击popudow里面文字回调，打开红包
    public static final int OPEN_RED_CODE = 1102;
    // 点击popudow里面文字回调，发红包
    public static final int SEND_RED_CODE = 1101;
}
