package com.cyvaza.router.builder;

import com.cyvaza.router.handlers.CallbackInterceptor;

import org.json.JSONObject;

/** Makes the interceptor task of an answer's "go" (as the interceptor's RequestBuilder), under the youplus pages' names. */
public class RequestBuilder<T> {

    private final String go;

    public RequestBuilder(String go) {
        this.go = go;
    }

    @SuppressWarnings("unchecked")
    public T build(JSONObject data) {
        return (T) new CallbackInterceptor(go, data);
    }
}
