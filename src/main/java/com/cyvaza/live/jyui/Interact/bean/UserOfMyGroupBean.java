/*
 * Serializable data for one row of a user's group page. A row holds either a member's profile and
 * status or, through the second set of fields, a group with its join state and section header
 * flags. Each field has a plain reader and setter. A new instance starts with 0, false and null
 * until set.
 */
package com.cyvaza.live.jyui.Interact.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and a change to its
 * fields stops earlier serialized instances from being read back.
 */
public class UserOfMyGroupBean implements Serializable {
    /**
     * These role codes are ints, while role below is a String, and nothing in this class maps one
     * to the other.
     */
    public static final int ROLE_OWNER = 1;
    public static final int ROLE_ADMIN = 2;
    public static final int ROLE_MEMBER = 3;

    /**
     * A plain int with no range check; any value set is returned unchanged by getRank.
     */
    private int rank;

    private boolean muted;

    private boolean online;

    private String nickname;

    private String avatarUrl;

    private String signature;

    private String role;

    private String remark;

    private int age;

    private String location;

    private boolean vip;

    public String getNickname() {
        return nickname;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public int getRank() {
        return rank;
    }

    public String getRemark() {
        return remark;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isOnline() {
        return online;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSignature() {
        return signature;
    }

    public int getAge() {
        return age;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Unlike the other readers, location is read through location(), not getLocation().
     */
    public String location() {
        return location;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    // A group of the user's group page (its row): the group's id, name, description, whether the
    // user is in it, and whether the row heads the joined or the recommended groups. The page
    // keeps the last row's nickname as its cursor, so a group row's nickname is the group's id.
    private String groupId;

    private String title;

    private String description;

    private boolean joined;

    /**
     * The two header flags are set independently. A plain group row leaves both false, and nothing
     * here stops both being true.
     */
    private boolean joinedHeader;

    private boolean recommendHeader;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isJoinedHeader() {
        return joinedHeader;
    }

    public void setJoinedHeader(boolean joinedHeader) {
        this.joinedHeader = joinedHeader;
    }

    public boolean isRecommendHeader() {
        return recommendHeader;
    }

    public void setRecommendHeader(boolean recommendHeader) {
        this.recommendHeader = recommendHeader;
    }
}
