package com.cyvaza.interceptor.task;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.interceptor.layer.InterceptorLauncher;
import syvelio.interceptor.listener.LibLayerListener;

/**
 * 一次拦截：在页面上打开拦截码 go 的拦截层（带产品时为支付拦截层），数据为服务端下发的拦截数据
 */
public class ApiTask implements com.cyvaza.interceptor.callback.CallbackInterceptor, com.cyvaza.jump.action.JumpAction,
        com.cyvaza.interceptor.jump.InterceptorJump {

    private final String go;
    private final JSONObject data;
    private LibLayerListener listener;

    public ApiTask(String go, JSONObject data) {
        this.go = go;
        this.data = data;
    }

    @Override
    public ApiTask setListener(LibLayerListener listener) {
        this.listener = listener;
        return this;
    }

    /** start, under the name the adventure detail and the youplus chat's jumps call. */
    @Override
    public void execute(Activity activity) {
        start(activity);
    }

    /** start from a page (the search condition page's jump). */
    @Override
    public void jump(android.content.Context context) {
        start((Activity) context);
    }

    @Override
    public void start(Activity activity) {
        JSONObject json = new JSONObject();
        try {
            if (data != null) {
                json = new JSONObject(data.toString());
            }
            json.put("go", go);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        InterceptorLauncher.open(activity, json);
    }
}
