package com.welveto.lib_golink.command.handler;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Callback for the "cmd_request_bh" command, given the nested link object; RequestBhCommand calls
 * only the Context overload.
 */
public interface BhRequestHandler {
    void handle(Context context, JSONObject link);

    void handle(Activity activity, JSONObject link);
}
