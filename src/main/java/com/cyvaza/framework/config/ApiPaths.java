package com.cyvaza.framework.config;

import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * Request paths of the framework's own calls, on the app's API host (a ".example" host, which the
 * request layer's host setting points at this machine).
 */
public class ApiPaths {

    public static final String API_HOST = ApiUrls.API_PROD_HOST;

    public static final String BASE_URL = API_HOST;

    /** The click statistics of a notification (named by us: the first commit names no path). */
    public static final String NOTIFICATION_CLICK_STAT_URL = BASE_URL + "push/notification_click.php";

    /** A youplus chat message's voice or picture upload (named by us: the first commit names no path). */
    public static final String UPLUS_CHAT_UPLOAD = BASE_URL + "Api/Uplus/chatUpload";
}
