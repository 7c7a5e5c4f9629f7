package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean;

/**
 * A guard of the single room's anchor, as the guard list gives one: the user, the guard's score
 * and grade, the city and the medal's name.
 */
public class GuardUser {

    private String uid;
    private String nickName;
    private String avatar;
    private int score;
    private String grade;
    private String cityName;
    private String medalName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }
}
