package com.cyvaza.sdk.vc.history.bean;

import org.json.JSONObject;

/**
 * One video chat of the user's record list, as the backend sends it.
 */
public class ChatRecordItem {

    private final String recordId;
    private final String uid;
    private final String nickname;
    private final String avatar;
    private final String chatTime;
    private final String chatDuration;

    public ChatRecordItem(JSONObject json) {
        recordId = json.optString("recordId");
        uid = json.optString("uid");
        nickname = json.optString("nickname");
        avatar = json.optString("avatar");
        chatTime = json.optString("chatTime");
        chatDuration = json.optString("chatDuration");
    }

    public String getRecordId() {
        return recordId;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChatTime() {
        return chatTime;
    }

    public String getChatDuration() {
        return chatDuration;
    }
}
