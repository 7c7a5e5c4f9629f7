package com.cyvaza.common.builder;

import com.cyvaza.common.handler.ResponseHandler;

import org.json.JSONObject;

/** Makes the interceptor task of a "go" with its data (as router.builder.RequestBuilder does). */
public class RequestBuilder<T> {

    private final String go;

    public RequestBuilder(String go) {
        this.go = go;
    }

    @SuppressWarnings("unchecked")
    public T setParams(JSONObject params) {
        return (T) new ResponseHandler(go, params);
    }
}
