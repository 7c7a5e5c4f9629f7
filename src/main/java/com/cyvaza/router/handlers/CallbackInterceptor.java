package com.cyvaza.router.handlers;

import org.json.JSONObject;

import syvelio.interceptor.listener.LibLayerListener;

/** An interceptor answer whose layer tells a listener of the user's action. */
public class CallbackInterceptor extends ResponseHandler {

    public CallbackInterceptor(String go, JSONObject data) {
        super(go, data);
    }

    public CallbackInterceptor setCallback(LibLayerListener callback) {
        setListener(callback);
        return this;
    }
}
