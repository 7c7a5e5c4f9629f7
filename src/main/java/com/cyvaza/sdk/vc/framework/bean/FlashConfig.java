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

    /** The call channel that a flash chat's answer names. */
    public String getChannelName() {
        return json.optString("channel_name");
    }

    /** The tip shown under the call screen's top bar (none: no tip). */
    public String getTipText() {
        return json.optString("tip_text");
    }

    /** The tip of the dialog that shows a confirmed date. */
    public String getConfirmTip() {
        return json.optString("confirm_tip");
    }
}
