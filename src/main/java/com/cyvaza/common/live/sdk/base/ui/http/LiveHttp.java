package com.cyvaza.common.live.sdk.base.ui.http;

import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.libs.framework.cache.LoginCache;

/**
 * Makes the live pages' requests: a POST with the app's agent and the user's token, to the address
 * that the caller sets.
 */
public class LiveHttp {

    public static ApiRequest createRequest() {
        ApiRequest request = new ApiRequest();
        request.setMethod("POST");
        request.addHeader("User-Agent", AppVersionUtil.getUserAgent());
        request.addParam("token", LoginCache.getTokenValue());
        return request;
    }
}
