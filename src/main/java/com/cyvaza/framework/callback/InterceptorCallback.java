package com.cyvaza.framework.callback;

import org.json.JSONObject;

/**
 * 接口请求拦截的回调：未被拦截时带上接口名和参数回来，由调用方执行
 */
public interface InterceptorCallback {

    void onRequestInterceptorSuccess(String interfaceAction, JSONObject params);

    void onRequestInterceptorFail();

    void onRequestInterceptorHasService();
}
