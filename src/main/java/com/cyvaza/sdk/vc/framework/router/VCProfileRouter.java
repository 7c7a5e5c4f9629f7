package com.cyvaza.sdk.vc.framework.router;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvaza.sdk.vc.VideoChatConfig;

/** Opens a page of the host app that the backend names as a link (JSON), through the host's behaviour. */
public class VCProfileRouter {

    public static void open(Context context, String target) {
        if (TextUtils.isEmpty(target) || VideoChatConfig.getInstance().getBehavior() == null) {
            return;
        }
        try {
            VideoChatConfig.getInstance().getBehavior().openPage(context, new JSONObject(target));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
