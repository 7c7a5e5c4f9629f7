package com.cyvaza.common.handler;

import org.json.JSONObject;

/** An interceptor answer ("go" and its data) under the name the who-looked-at-me page handles it by. */
public class ResponseHandler extends com.cyvaza.router.handlers.ResponseHandler {

    public ResponseHandler(String go, JSONObject data) {
        super(go, data);
    }
}
