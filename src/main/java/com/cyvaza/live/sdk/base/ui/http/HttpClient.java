package com.cyvaza.live.sdk.base.ui.http;

import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * Makes the live rooms' requests to the app's backend.
 */
public class HttpClient {

    /** A POST to the backend's path (relative to the app's API host) that sends the user's token. */
    public static HttpRequest newRequest(String path) {
        HttpRequest request = new HttpRequest();
        request.setMethod("POST");
        request.addHeader("User-Agent", AppVersionUtil.getUserAgent());
        request.setUrl(ApiUrls.NAPI_HOST + path);
        request.addParam("token", LoginCache.getTokenValue());
        return request;
    }

    /** A request without its address yet (the JY start page sets it). */
    public static HttpRequest create() {
        return newRequest("");
    }

    /** The same request as {@link #newRequest} (the share panel's name). */
    public static HttpRequest create(String path) {
        return newRequest(path);
    }
}
