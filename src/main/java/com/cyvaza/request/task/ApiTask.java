package com.cyvaza.request.task;

import android.app.Activity;

import org.json.JSONObject;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * {@link com.cyvaza.interceptor.task.ApiTask} under the names some callers use: setCallback and
 * execute.
 */
public class ApiTask extends com.cyvaza.interceptor.task.ApiTask {

    public ApiTask(String go, JSONObject data) {
        super(go, data);
    }

    public ApiTask setCallback(LibLayerListener callback) {
        setListener(callback);
        return this;
    }

    public void execute(Activity activity) {
        start(activity);
    }
}
