package com.cyvaza.sdk.vc.framework.http;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.net.NetCallback;

/**
 * A video chat POST being built: url, the page it is bound to, its description and parameters,
 * then prepare() and send(handler), which hands it to the app's request (with the user's token)
 * and the handler. It is the request that VideoChatBehavior.openUniversalPage receives.
 */
public class PostRequestBuilder extends com.cyvaza.sdk.vc.framework.request.PostRequestBuilder {

    private final JYRequest request = RequestFactory.postWithAgent();

    public PostRequestBuilder url(String url) {
        request.setUrl(url);
        return this;
    }

    public PostRequestBuilder bind(Activity activity) {
        request.bind(activity);
        return this;
    }

    public PostRequestBuilder desc(String desc) {
        request.setRequestDesc(desc);
        return this;
    }

    @Override
    public PostRequestBuilder addParam(String key, String value) {
        request.addParam(key, value);
        return this;
    }

    public PostRequestBuilder putParam(String key, Object value) {
        request.addParam(key, String.valueOf(value));
        return this;
    }

    /** Adds the user's token; the request is then ready to send. */
    public PostRequestBuilder prepare() {
        request.addParam("token", LoginCache.getTokenValue());
        return this;
    }

    public void send(NetCallback handler) {
        request.withCallbackLogged(handler);
    }
}
