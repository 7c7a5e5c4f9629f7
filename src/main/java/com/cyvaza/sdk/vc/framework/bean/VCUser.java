package com.cyvaza.sdk.vc.framework.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user of the video chat, kept by VideoChatConfig as its JSON.
 */
public class VCUser {

    private String uid;
    private String nickname;
    private String avatar;
    private int gender;
    private String platform;

    public VCUser(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            uid = object.optString("uid");
            nickname = object.optString("nickname");
            avatar = object.optString("avatar");
            gender = object.optInt("gender");
            platform = object.optString("platform");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("uid", uid).put("nickname", nickname).put("avatar", avatar)
                    .put("gender", gender).put("platform", platform).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public int getGender() {
        return gender;
    }

    public String getUid() {
        return uid;
    }

    /** The user's app ("cyvaza" or "baihe"), whose profile page the host opens. */
    public String getPlatform() {
        return platform;
    }
}
