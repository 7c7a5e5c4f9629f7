package com.cyvaza.utils;

import com.cyvaza.libs.framework.util.AppConfig;

/** The app's client and channel ids ({@link AppConfig}) under the names the in-app browser sends them. */
public class ChannelInfo {

    public static String getClientId() {
        return AppConfig.getClientId();
    }

    public static String getChannelId() {
        return AppConfig.getChannelId();
    }
}
