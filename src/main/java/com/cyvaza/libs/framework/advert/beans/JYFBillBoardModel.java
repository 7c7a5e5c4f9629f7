/*
 * Holds request options for a billboard location: push switch, target user id and location. Each
 * setter returns this, so calls chain, for example new
 * JYFBillBoardModel().setLocation(loc).setForuid(uid).
 */
package com.cyvaza.libs.framework.advert.beans;

public class JYFBillBoardModel {

    /**
     * 推送开关
     */
    private String isPushOn;
    private String foruid;  // 广告的目标用户UID

    private String location;

    public String getLocation() {
        return location;
    }

    public JYFBillBoardModel setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getIsPushOn() {
        return isPushOn;
    }

    public JYFBillBoardModel setIsPushOn(String isPushOn) {
        this.isPushOn = isPushOn;
        return this;
    }

    public String getForuid() {
        return foruid;
    }

    public JYFBillBoardModel setForuid(String foruid) {
        this.foruid = foruid;
        return this;
    }
}
