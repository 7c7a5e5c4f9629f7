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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("uid", uid).put("nickname", nickname).put("avatar", avatar)
                    .put("gender", gender).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public int getGender() {
        return gender;
    }
}
