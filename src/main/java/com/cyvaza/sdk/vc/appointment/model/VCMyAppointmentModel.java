package com.cyvaza.sdk.vc.appointment.model;

import org.json.JSONObject;

/**
 * One video date of the user's date history, as the backend sends it: the other user, the time,
 * its status (2 confirmed) and the history type it is kept under.
 */
public class VCMyAppointmentModel {

    private final String uid;
    private final String nickname;
    private final String appointedTime;
    private final int historyType;
    private int status;

    public VCMyAppointmentModel(JSONObject json) {
        uid = json.optString("uid");
        nickname = json.optString("nickname");
        appointedTime = json.optString("appointedTime");
        historyType = json.optInt("historyType");
        status = json.optInt("status");
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppointedTime() {
        return appointedTime;
    }

    public int getHistoryType() {
        return historyType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
