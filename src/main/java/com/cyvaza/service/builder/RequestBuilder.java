package com.cyvaza.service.builder;

import android.app.Activity;

import com.cyvaza.framework.callback.InterceptorCallback;
import com.cyvaza.service.request.ActionHandler;
import com.cyvaza.service.request.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link com.cyvaza.protocol.builder.RequestBuilder} under the names the mall's prop cells use:
 * build() makes the prop's confirm request of this go, buildWithParams an action with its params;
 * intercept hands an action back with its params (the go), to be executed as its page.
 */
public class RequestBuilder<T> {

    private static final RequestBuilder<Object> INSTANCE = new RequestBuilder<>("");

    private final String go;

    public RequestBuilder(String go) {
        this.go = go;
    }

    public static RequestBuilder<Object> getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public T build() {
        return (T) new HttpRequest(go);
    }

    @SuppressWarnings("unchecked")
    public T buildWithParams(JSONObject params) {
        return (T) new ActionHandler(go, params);
    }

    public void intercept(Activity activity, String action, InterceptorCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("go", action);
        } catch (JSONException e) {
            callback.onRequestInterceptorFail();
            return;
        }
        callback.onRequestInterceptorSuccess(action, params);
    }
}
