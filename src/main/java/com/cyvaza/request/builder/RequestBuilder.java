package com.cyvaza.request.builder;

import com.cyvaza.request.task.ApiTask;

import org.json.JSONObject;

/**
 * {@link com.cyvaza.interceptor.builder.RequestBuilder} under the name some callers use:
 * withJson builds the interception task of this go from the server's data.
 */
public class RequestBuilder<T> {

    private final String go;

    public RequestBuilder(String go) {
        this.go = go;
    }

    @SuppressWarnings("unchecked")
    public T withJson(JSONObject data) {
        return (T) new ApiTask(go, data);
    }
}
