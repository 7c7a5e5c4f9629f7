package com.cyvaza.sdk.flash.history.bean;

import org.json.JSONObject;

/** One flash chat record: the other user and when and how long they chatted (a row of the list). */
public class ChatRecordData {

    private final String recordId;
    private final String uid;
    private final String avatarUrl;
    private final String nickname;
    private final String city;
    private final int age;
    private final int height;
    private final int heightType;
    private final String heightDesc;
    private final String chatTime;
    private final String chatDuration;

    public ChatRecordData(JSONObject json) {
        recordId = json.optString("recordId");
        uid = json.optString("uid");
        avatarUrl = json.optString("avatar");
        nickname = json.optString("nickname");
        city = json.optString("city");
        age = json.optInt("age");
        height = json.optInt("height");
        heightType = json.optInt("heightType");
        heightDesc = json.optString("heightDesc");
        chatTime = json.optString("chatTime");
        chatDuration = json.optString("chatDuration");
    }

    public String getRecordId() {
        return recordId;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightType() {
        return heightType;
    }

    public String getHeightDesc() {
        return heightDesc;
    }

    public String getChatTime() {
        return chatTime;
    }

    public String getChatDuration() {
        return chatDuration;
    }
}
