package com.cyvaza.http.request;

import android.app.Activity;

import com.cyvaza.utils.ActionDispatcher;

import org.json.JSONObject;

import syvelio.mage.utils.StringUtils;

/**
 * An action (go) handed back by the server, sent with its data through the app's action
 * dispatch (interceptor layer or page); one without a go is refused to its callback.
 */
public class HttpRequest {

    /** Hears an action that could not be sent. */
    public interface Callback {
        void onRequestFailed(String action);
    }

    private final String action;
    private final JSONObject params;
    private Callback callback;

    public HttpRequest(String action, JSONObject params) {
        this.action = action;
        this.params = params;
    }

    public HttpRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void send(Activity activity) {
        if (StringUtils.isEmpty(action)) {
            if (callback != null) {
                callback.onRequestFailed(action);
            }
            return;
        }
        ActionDispatcher.dispatch(activity, action, new JSONObject[] {params});
    }
}
