package com.cyvaza.layer.task;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * {@link com.cyvaza.interceptor.task.ApiTask} under the names the layer callers use: setCallback,
 * and start on a context (the page it is shown on).
 */
public class ApiTask extends com.cyvaza.interceptor.task.ApiTask {

    public ApiTask(String go, JSONObject data) {
        super(go, data);
    }

    public ApiTask setCallback(LibLayerListener callback) {
        setListener(callback);
        return this;
    }

    public void start(Context context) {
        if (context instanceof Activity) {
            start((Activity) context);
        }
    }
}
