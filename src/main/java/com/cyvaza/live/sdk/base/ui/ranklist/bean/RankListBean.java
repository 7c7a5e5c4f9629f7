/*
 * Serializable row of a ranking list. It holds a score, the user's id, display fields, an optional
 * `LiveUser` and two guard duration values, all read and written through plain getters and setters
 * with no checks or conversions.
 */
package com.cyvaza.live.sdk.base.ui.ranklist.bean;

import com.cyvaza.live.protocol.model.LiveUser;

import java.io.Serializable;

public class RankListBean implements Serializable {

    /**
     * The score is the only numeric ranking value. It is a long, so totals above the int range are
     * kept without overflow.
     */
    private long score;
    private String userId;
    private String nickname;
    private String avatarUrl;
    private String medal;
    private String roomId;
    private String tag;
    /**
     * Level, region, wealth and gender are kept as the strings supplied. Nothing here parses them
     * into numbers or enums.
     */
    private String level;
    private String region;
    private String wealth;
    private String signature;
    private String gender;
    /**
     * An opaque string carried with the row. Nothing in this class reads its contents.
     */
    private String extra;
    /**
     * Set only through `setUser`. `getUser` and `getUserInfo` return this same reference, which is
     * null until it is set.
     */
    private LiveUser user;

    public void setUser(LiveUser user) {
        this.user = user;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getMedal() {
        return medal;
    }

    public String getRoomId() {
        return roomId;
    }

    /** {@link #getUser()} under the name the interaction record lists read it by. */
    public LiveUser getUserInfo() {
        return getUser();
    }

    public LiveUser getUser() {
        return user;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public String getGender() {
        return gender;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getScore() {
        return score;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNickname() {
        return nickname;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getTag() {
        return tag;
    }

    public String getWealth() {
        return wealth;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /* A guard row's days left and months bought. */
    private String guardDays = "0";
    /**
     * Both guard values default to the string "0" rather than null. A row that is never given
     * guard values still reads as zero.
     */
    private String guardMonths = "0";

    public String getGuardDays() {
        return guardDays;
    }

    /**
     * A null argument is stored as it is and replaces the "0" default.
     */
    public void setGuardDays(String guardDays) {
        this.guardDays = guardDays;
    }

    public String getGuardMonths() {
        return guardMonths;
    }

    public void setGuardMonths(String guardMonths) {
        this.guardMonths = guardMonths;
    }
}
