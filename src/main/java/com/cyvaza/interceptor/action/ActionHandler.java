package com.cyvaza.interceptor.action;

import org.json.JSONObject;

/**
 * {@link com.cyvaza.service.request.ActionHandler} under the name the who-looked-at-me page uses:
 * execute opens the action's page with its params.
 */
public class ActionHandler extends com.cyvaza.service.request.ActionHandler {

    public ActionHandler(String action, JSONObject params) {
        super(action, params);
    }
}
