package com.cyvaza.libs.framework.request.builder;

/**
 * The app's HTTP request under the name the square's feed and guess-you-like loaders build it:
 * one link of the request line (the user info requests' {@link com.cyvaza.libs.framework.request.params.ApiRequest} extends it), so every
 * request ({@link com.cyvaza.libs.framework.request.params.JYRequest}) is one.
 */
public class RequestBuilder<T> extends com.cyvaza.libs.framework.net.request.ApiRequest<T> {
}
