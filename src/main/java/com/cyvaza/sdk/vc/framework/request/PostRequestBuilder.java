package com.cyvaza.sdk.vc.framework.request;

/**
 * A video chat request being built, under the name the host's behaviour (VideoInviteHandler)
 * takes it: the requests' builder (framework.http) is one, and its parameters can be added.
 */
public abstract class PostRequestBuilder extends com.cyvaza.sdk.vc.framework.net.PostRequestBuilder {

    public abstract PostRequestBuilder addParam(String key, String value);
}
