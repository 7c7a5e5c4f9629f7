/*
 * Holds one contacted user's row on top of JYFUser, keeping its own copies of uid, nickname,
 * avatar, location and signature in fields ending in 2, and adding a type, remark, relation time
 * and count. Each getter and setter pair reads or writes only its one field. Callers that use
 * getUid or getNickname therefore see the suffixed fields, not any value JYFUser itself holds.
 */
package com.cyvaza.lib.mine.relation.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

public class MyContactedBean extends JYFUser {

    /**
     * Public, so it can be set directly as well as through setUid; both paths write the same int.
     */
    public int uid2;
    private int type;
    private String nickname2;
    private String avatarUrl2;
    private String location2;
    private String signature2;
    private String remark;
    private String relationTime;
    private int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname2;
    }

    public void setNickname(String nickname) {
        this.nickname2 = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl2;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl2 = avatarUrl;
    }

    public String getLocation() {
        return location2;
    }

    public void setLocation(String location) {
        this.location2 = location;
    }

    public String getSignature() {
        return signature2;
    }

    public void setSignature(String signature) {
        this.signature2 = signature;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRelationTime() {
        return relationTime;
    }

    public void setRelationTime(String relationTime) {
        this.relationTime = relationTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUid() {
        return uid2;
    }

    public void setUid(int uid) {
        this.uid2 = uid;
    }
}
