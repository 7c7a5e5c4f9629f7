package com.cyvaza.request.core;

import android.app.Activity;

import com.cyvaza.framework.callback.InterceptorCallback;
import com.cyvaza.request.builder.ServiceRequest;

/**
 * {@link com.cyvaza.service.builder.RequestBuilder} under the names the cupid page calls:
 * intercept hands the action back with its params (the go), and build(params) makes the service
 * request of this go.
 */
public class RequestBuilder<T> {

    private static final RequestBuilder<Object> INSTANCE = new RequestBuilder<>("");

    private final String go;

    public RequestBuilder(String go) {
        this.go = go;
    }

    public static RequestBuilder<Object> getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public T build(org.json.JSONObject params) {
        return (T) new ServiceRequest(go, params);
    }

    public void intercept(Activity activity, String action, InterceptorCallback callback) {
        com.cyvaza.service.builder.RequestBuilder.getInstance().intercept(activity, action, callback);
    }
}
