package com.cyvaza.interceptor.action;

import org.json.JSONObject;

/**
 * {@link com.cyvaza.service.request.ActionHandler} under the name the who-looked-at-me page uses:
 * execute opens the action's page with its params.
 */
public class ActionHandler extends com.cyvaza.service.request.ActionHandler
        implements com.cyvaza.interceptor.handler.InterceptorHandler {

    public ActionHandler(String action, JSONObject params) {
        super(action, params);
    }

    /** The layer's button callback, kept as its listener (the old live pages' name). */
    @Override
    public ActionHandler setButtonListener(com.cyvaza.interceptor.callback.InterceptorCallback callback) {
        setListener(callback);
        return this;
    }

    /** Opens the layer on the page, as start does. */
    @Override
    public void show(android.app.Activity activity) {
        start(activity);
    }
}
