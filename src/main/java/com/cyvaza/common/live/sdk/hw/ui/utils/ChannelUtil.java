package com.cyvaza.common.live.sdk.hw.ui.utils;

import android.content.Context;

import com.cyvaza.libs.framework.util.AppConfig;

/**
 * The app's channel as the HW live pages' requests send it: its id, and its full name from the
 * manifest (the CHANNEL_NAME meta-data, "" when there is none).
 */
public class ChannelUtil {

    public static String getChannelId(Context context) {
        return AppConfig.getChannelId();
    }

    public static String getHc(Context context) {
        String name = com.cyvaza.libs.framework.util.ChannelUtil.getChannelName(context);
        return name == null ? "" : name;
    }
}
