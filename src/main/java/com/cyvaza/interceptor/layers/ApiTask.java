package com.cyvaza.interceptor.layers;

import android.app.Activity;

import org.json.JSONObject;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * An interceptor task (the layer of a held-back action) under the name some pages use, with show;
 * the interceptor's RequestBuilder makes these.
 */
public class ApiTask extends com.cyvaza.interceptor.task.ApiTask {

    public ApiTask(String go, JSONObject data) {
        super(go, data);
    }

    @Override
    public ApiTask setListener(LibLayerListener listener) {
        super.setListener(listener);
        return this;
    }

    public void show(Activity activity) {
        start(activity);
    }
}
