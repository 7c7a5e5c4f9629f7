package com.cyvaza.common.live.sdk.base.ui.http;

import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * Makes the live pages' requests: a POST with the app's agent and the user's token, to the address
 * that the caller sets, or to a path of the live backend (relative to the app's API host, as the
 * live rooms' own requests are).
 */
public class LiveHttp {

    public static ApiRequest createRequest() {
        ApiRequest request = new ApiRequest();
        request.setMethod("POST");
        request.addHeader("User-Agent", AppVersionUtil.getUserAgent());
        request.addParam("token", LoginCache.getTokenValue());
        return request;
    }

    public static ApiRequest createRequest(String path) {
        return createRequest().setUrl(ApiUrls.NAPI_HOST + path);
    }

    /** {@link #createRequest(String)} under the name the guard presenters use. */
    public static ApiRequest create(String path) {
        return createRequest(path);
    }

    /** {@link #createRequest(String)} under the name the sign-in presenter uses. */
    public static ApiRequest newRequest(String path) {
        return createRequest(path);
    }
}
