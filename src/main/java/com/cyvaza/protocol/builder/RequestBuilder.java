package com.cyvaza.protocol.builder;

import com.cyvaza.protocol.request.HttpRequest;

/**
 * {@link com.cyvaza.interceptor.builder.RequestBuilder} under the name some callers use: build()
 * makes the interception task of this go, whose data the caller then sets.
 */
public class RequestBuilder<T> {

    private final String go;

    public RequestBuilder(String go) {
        this.go = go;
    }

    @SuppressWarnings("unchecked")
    public T build() {
        return (T) new HttpRequest(go);
    }
}
