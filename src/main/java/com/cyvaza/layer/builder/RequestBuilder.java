package com.cyvaza.layer.builder;

import com.cyvaza.layer.task.ApiTask;

import org.json.JSONObject;

/**
 * Builds the layer task of the code go from the backend's layer data.
 */
public class RequestBuilder {

    private final String go;

    public RequestBuilder(String go) {
        this.go = go;
    }

    public Object build(JSONObject data) {
        return new ApiTask(go, data);
    }
}
