package com.cyvaza.protocol.handler;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * An interceptor answer ("go" and its data) under the name the youplus follow page handles it by:
 * opened on the fragment's screen.
 */
public class ResponseHandler extends com.cyvaza.router.handlers.ResponseHandler {

    public ResponseHandler(String go, JSONObject data) {
        super(go, data);
    }

    public void handle(Fragment fragment) {
        handle(fragment.getActivity());
    }
}
