package com.cyvaza.interceptor.entity;

import org.json.JSONObject;

/** An answer that an interceptor stopped: the backend's answer with its jump ("go"). */
public class InterceptorInfo {

    public final JSONObject answer;

    public InterceptorInfo(JSONObject answer) {
        this.answer = answer;
    }
}
