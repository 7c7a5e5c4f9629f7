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

    /** The other side of a call: ids, status (0 not in, 1 in, 2 ready) and follow state. */
    private String userId;
    private String uniqueUserId;
    private int status;
    private int followStatus;

    public VCUser() {
    }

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The user's sex (the gender field: 1 male). */
    public int getSex() {
        return gender;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatar = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUniqueUserId() {
        return uniqueUserId;
    }

    public void setUniqueUserId(String uniqueUserId) {
        this.uniqueUserId = uniqueUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    /** The other user's card as the backend sends it (nickname, avatar, follow status). */
    public void updateFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        nickname = json.optString("nickname", nickname);
        avatar = json.optString("avatar", avatar);
        followStatus = json.optInt("follow_status", followStatus);
    }
}
