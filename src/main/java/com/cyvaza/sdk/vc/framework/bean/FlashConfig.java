package com.cyvaza.sdk.vc.framework.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video chat's settings as the backend sent them (kept by VideoChatConfig as their JSON).
 */
public class FlashConfig {

    private JSONObject json;

    public FlashConfig(String json) {
        try {
            this.json = new JSONObject(json);
        } catch (JSONException e) {
            this.json = new JSONObject();
        }
    }
}
