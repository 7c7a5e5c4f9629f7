package com.cyvaza.interceptor.core;

import android.app.Activity;

import com.cyvaza.framework.callback.InterceptorCallback;
import com.cyvaza.interceptor.action.ActionHandler;

import org.json.JSONObject;

/**
 * {@link com.cyvaza.service.builder.RequestBuilder} under the names the who-looked-at-me page
 * calls: requestInterceptor hands the action back with its params (the go), and parse makes the
 * action handler of this go.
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
    public T parse(JSONObject params) {
        return (T) new ActionHandler(go, params);
    }

    public void requestInterceptor(Activity activity, String action, InterceptorCallback callback) {
        com.cyvaza.service.builder.RequestBuilder.getInstance().intercept(activity, action, callback);
    }
}
