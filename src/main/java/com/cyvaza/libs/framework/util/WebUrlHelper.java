package com.cyvaza.libs.framework.util;

import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * Links of the app's web pages (on the outside link host; page names ours).
 */
public class WebUrlHelper {

    /** The report page for a user of a platform. */
    public static String getReportUrl(String uid, String platform) {
        return ApiUrls.W_HOST + "report/index.html?touid=" + uid + "&platform=" + platform;
    }
}
