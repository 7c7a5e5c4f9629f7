package com.cyvaza.service.request;

import android.app.Activity;

import com.cyvaza.interceptor.task.ApiTask;

import org.json.JSONObject;

/**
 * {@link ApiTask} under the name the mall's prop cells use: execute opens the action's page with
 * its params.
 */
public class ActionHandler extends ApiTask {

    public ActionHandler(String action, JSONObject params) {
        super(action, params);
    }

    public void execute(Activity activity) {
        start(activity);
    }
}
