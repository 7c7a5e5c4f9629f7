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
}
