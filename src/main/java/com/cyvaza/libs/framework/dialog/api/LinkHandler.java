/*
 * Contract for handing a link's JSON payload to code running in an Activity.
 */
package com.cyvaza.libs.framework.dialog.api;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Des：跳链处理者
 */
public interface LinkHandler {

    void handle(Activity context, JSONObject webModel);

}
