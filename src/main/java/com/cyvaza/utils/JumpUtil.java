package com.cyvaza.utils;

import android.app.Activity;

import com.welveto.lib_golink.GoLink;

import org.json.JSONObject;

/** Opens a jump given as JSON ("go" and its parameters) through the app's link router. */
public class JumpUtil {

    public static void jump(Activity activity, JSONObject jumpData) {
        GoLink.open(activity, jumpData);
    }
}
