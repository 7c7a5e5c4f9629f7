package com.cyvaza.common.live.sdk.jy.ui.livesignin.bean;

/**
 * One day of the live sign-in's award list (SigninPresenter reads it from "checkinRecord"): its
 * status (1: got), the award's name and picture, the texts before and after getting it, and
 * whether it is today's.
 */
public class SigninAward {

    private int status;
    private String awardName;
    private String awardPic;
    private String getInfo;
    private String getSuccInfo;
    private boolean today;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardPic() {
        return awardPic;
    }

    public void setAwardPic(String awardPic) {
        this.awardPic = awardPic;
    }

    public String getGetInfo() {
        return getInfo;
    }

    public void setGetInfo(String getInfo) {
        this.getInfo = getInfo;
    }

    public String getGetSuccInfo() {
        return getSuccInfo;
    }

    public void setGetSuccInfo(String getSuccInfo) {
        this.getSuccInfo = getSuccInfo;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
