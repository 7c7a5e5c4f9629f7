package com.cyvaza.live.sdk.base.ui.utils.message;

import android.app.Activity;

import com.cyvaza.utils.ActionDispatcher;

import org.json.JSONObject;

/**
 * Hands a live message's JSON (its "go" and "link") to the app's jump dispatcher.
 */
public class JsonMessageDispatcher {

    public static void dispatch(Activity activity, JSONObject json) {
        if (activity == null || json == null) {
            return;
        }
        ActionDispatcher.dispatch(activity, json);
    }
}
