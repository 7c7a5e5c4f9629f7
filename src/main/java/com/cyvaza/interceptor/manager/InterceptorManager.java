package com.cyvaza.interceptor.manager;

import android.app.Activity;

import com.cyvaza.framework.callback.InterceptorCallback;

/**
 * {@link com.cyvaza.interceptor.core.RequestBuilder} under the names the search condition page
 * calls: request hands the action back with its params (the go), and parse makes the action of
 * this go, an {@link com.cyvaza.interceptor.jump.InterceptorJump}.
 */
public class InterceptorManager<T> extends com.cyvaza.interceptor.core.RequestBuilder<T> {

    private static final InterceptorManager<Object> INSTANCE = new InterceptorManager<>("");

    public InterceptorManager(String go) {
        super(go);
    }

    public static InterceptorManager<Object> getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, String action, InterceptorCallback callback) {
        requestInterceptor(activity, action, callback);
    }
}
