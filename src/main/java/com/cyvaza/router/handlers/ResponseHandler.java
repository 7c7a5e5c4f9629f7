package com.cyvaza.router.handlers;

import android.app.Activity;

import org.json.JSONObject;

/**
 * An interceptor answer ("go" and its layer) under the name the youplus pages handle it by: the
 * interceptor task, opened on the page by handle.
 */
public class ResponseHandler extends com.cyvaza.interceptor.task.ApiTask {

    public ResponseHandler(String go, JSONObject data) {
        super(go, data);
    }

    public void handle(Activity activity) {
        start(activity);
    }
}
