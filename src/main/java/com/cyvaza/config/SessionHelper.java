package com.cyvaza.config;

/** The install's request source ({@link com.cyvaza.global.SessionHelper}), under the name the baihe chat sends it by. */
public class SessionHelper {

    public static String getAppSource() {
        return com.cyvaza.global.SessionHelper.getRequestSource();
    }
}
