package com.cyvaza.common.live.sdk.jy.ui.liveroom.bean;

import java.io.Serializable;

/**
 * A user of a live room (its anchor or one of its guests), as the room's "info" object carries it.
 */
public class JYLiveUser implements Serializable {

    private String uid;
    private String nickname;
    private String avatarUrl;
    private String description;

    public JYLiveUser(String uid, String nickname, String avatarUrl, String description) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.description = description;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    /** getAvatarUrl and getDescription, under the names the v1 live row calls. */
    public String getAvatar() {
        return getAvatarUrl();
    }

    public String getDesc() {
        return getDescription();
    }
}
