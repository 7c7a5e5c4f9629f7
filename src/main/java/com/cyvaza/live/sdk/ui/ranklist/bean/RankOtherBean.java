/*
 * Serializable holder for another rank entry: a user id, nickname, avatar URL, title and fate
 * value, each with a plain getter and setter. Nothing else in this document reads it.
 */
package com.cyvaza.live.sdk.ui.ranklist.bean;

import java.io.Serializable;

public class RankOtherBean implements Serializable{

    private String nickName;
    private long userId;
    private String avatarUrl;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is the only field given an initial value. getFateValue never returns null unless null
     * is passed to setFateValue, while the other String fields stay null until set.
     */
    private String fateValue="";

    public String getFateValue() {
        return fateValue;
    }

    public void setFateValue(String fateValue) {
        this.fateValue = fateValue;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
