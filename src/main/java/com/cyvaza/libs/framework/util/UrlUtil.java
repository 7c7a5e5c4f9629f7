package com.cyvaza.libs.framework.util;

/** The app's page links under the names the reminder rows read ({@link ApiUrls}). */
public class UrlUtil {

    public static String buildAccountUrl() {
        return ApiUrls.buildAccountUrl();
    }
}
