package com.cyvaza.http.builder;

import com.cyvaza.http.request.HttpRequest;

import org.json.JSONObject;

/**
 * Builds the request of an action (go) that the server handed back, with its data.
 */
public class RequestBuilder<T> {

    private final String action;

    public RequestBuilder(String action) {
        this.action = action;
    }

    @SuppressWarnings("unchecked")
    public T setParams(JSONObject params) {
        return (T) new HttpRequest(action, params);
    }
}
