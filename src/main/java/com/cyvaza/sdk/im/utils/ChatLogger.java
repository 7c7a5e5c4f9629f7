package com.cyvaza.sdk.im.utils;

import syvelio.mage.log.Logger;

/**
 * IM 模块日志
 */
public class ChatLogger {

    private static final String TAG = "CmnIM";

    public static void log(String message) {
        Logger.log(TAG, message);
    }

    /** 日志并附上相关的数据（消息、会话） */
    public static void log(String message, Object data) {
        Logger.log(TAG, message + " " + data);
    }
}
