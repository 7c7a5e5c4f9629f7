package com.cyvaza.protocol.builder;

import com.cyvaza.protocol.handler.ResponseHandler;
import com.cyvaza.protocol.request.HttpRequest;

import org.json.JSONObject;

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

    /** The interception task of this go, with the given data. */
    @SuppressWarnings("unchecked")
    public T build(JSONObject data) {
        return (T) new HttpRequest(go).putAll(data);
    }

    /** The interceptor answer of this go with the server's data (the page then handles it). */
    @SuppressWarnings("unchecked")
    public T fromJson(JSONObject data) {
        return (T) new ResponseHandler(go, data);
    }
}
