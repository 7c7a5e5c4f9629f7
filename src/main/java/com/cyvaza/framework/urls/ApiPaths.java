package com.cyvaza.framework.urls;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * The web pages the app opens by page id (the address is named by us: the first commit names
 * none): the mobile service's page link with the page id and the app's package.
 */
public class ApiPaths {

    public static String getUrl(Context context, int pageId) {
        return ApiUrls.MOBILE_SERVICE_HOST + "mobile_service.php?file=goto_url&page_id=" + pageId
                + "&app=" + context.getPackageName();
    }
}
