package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean;

/**
 * A guard medal of the single room: its grade and name.
 */
public class GuardMedal {

    private String grade;
    private String medalName;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }
}
