package com.cyvaza.utils;

import android.app.Activity;

import org.json.JSONObject;

import syvelio.interceptor.dispatch.InterceptorDispatcher;

/**
 * 按服务端下发的 go 分发动作：交给拦截器或跳转到对应页面
 */
public class ActionDispatcher {

    public static void dispatch(Activity activity, JSONObject action) {
        InterceptorDispatcher.dispatch(activity, action);
    }
}
