package com.cyvaza.utils;

import com.cyvaza.libs.framework.util.AppConfig;

/**
 * 客户端编号与渠道号（socket 登录时上报）
 */
public class ClientInfoUtils {

    public static String getClientId() {
        return AppConfig.getClientId();
    }

    public static String getChannelId() {
        return AppConfig.getChannelId();
    }
}
