/*
 * Serializable data for one rank-list row: a LiveUser plus display strings such as fate value,
 * rank, distance, age and tag. Both view holders in this document read only getUser() and
 * getFateValue() while binding. The other fields are filled through setters, and some of them
 * (title, userId, distance) have no getter here.
 */
package com.cyvaza.live.sdk.ui.ranklist.bean;

import com.cyvaza.live.protocol.model.LiveUser;

import java.io.Serializable;

public class RankListBean implements Serializable {

    private String title;
    /**
     * Shown unchanged by setMiddleFateValue in both view holders. It stays null until setFateValue
     * runs.
     */
    private String fateValue;

    private long userId;
    private String signature;
    private String nickName;
    private String location;
    private String badge;
    private String rankText;//排名
    private String distance;//距离
    private String ageText;//年龄
    private String tag;//标签
    private String province;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The view holders call getUser() and dereference the result with no null check, so it must be
     * set before the row is bound. The field is not transient, so serializing the bean with a user
     * that is not Serializable throws NotSerializableException.
     */
    private LiveUser user;

    public LiveUser getUser() {
        return user;
    }

    public void setUser(LiveUser user) {
        this.user = user;
    }

    public String getFateValue() {
        return fateValue;
    }

    public void setFateValue(String fateValue) {
        this.fateValue = fateValue;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAgeText() {
        return ageText;
    }

    public void setAgeText(String ageText) {
        this.ageText = ageText;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRankText() {
        return rankText;
    }

    public void setRankText(String rankText) {
        this.rankText = rankText;
    }

    public String getLocation() {
        return location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBadge() {
        return badge;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
