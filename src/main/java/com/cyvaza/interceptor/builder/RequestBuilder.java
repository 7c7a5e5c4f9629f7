package com.cyvaza.interceptor.builder;

import com.cyvaza.interceptor.task.ApiTask;

import org.json.JSONObject;

/**
 * 按拦截码 go 构造拦截任务：解析服务端下发的拦截数据
 */
public class RequestBuilder<T> {

    private final String go;

    public RequestBuilder(String go) {
        this.go = go;
    }

    @SuppressWarnings("unchecked")
    public T parse(JSONObject data) {
        return (T) new com.cyvaza.interceptor.layers.ApiTask(go, data);
    }
}
