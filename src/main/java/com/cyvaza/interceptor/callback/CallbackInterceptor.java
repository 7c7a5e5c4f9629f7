package com.cyvaza.interceptor.callback;

import android.app.Activity;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * An interceptor task that the page hands a listener before starting it (the interceptor's
 * RequestBuilder parses the server's "go" data into one).
 */
public interface CallbackInterceptor {

    CallbackInterceptor setListener(LibLayerListener listener);

    void start(Activity activity);
}
