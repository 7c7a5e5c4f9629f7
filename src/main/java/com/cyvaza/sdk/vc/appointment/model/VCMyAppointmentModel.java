package com.cyvaza.sdk.vc.appointment.model;

import org.json.JSONObject;

/**
 * One video date of the user's date history, as the backend sends it: the other user, the time,
 * its status (2 confirmed) and the history type it is kept under. After a call the finish page
 * fills one from the other user's card (updateFromJson): avatar, medals, profile and follow status.
 */
public class VCMyAppointmentModel {

    private String uid;
    private String nickname;
    private String appointedTime;
    private int historyType;
    private int status;
    private String uniqueUserId;
    private String avatarUrl = "";
    private String gender = "";
    private String age = "";
    private String location = "";
    private String education = "";
    private int superDrill;
    private int heartbeat;
    private int realNameVerified;
    private int followStatus;
    /** An invitation's side (1 the user invited, 2 the user was invited), the other user's platform and sex (1 male), the texts. */
    private int inviterType;
    private String platform = "";
    private int sex;
    private String confirmDateText = "";
    private String inviteMessage = "";
    private String refuseMessage = "";
    private String matchmakerTarget = "";
    /** A date of the appointment lists: its id, the other user's height (cm, or feet with unit 1), job, arrival (0 coming, 1 in, 2 ready), status text and message. */
    private String appointmentId = "";
    private String heightCm = "";
    private String heightFoot = "";
    private int heightUnit;
    private String occupation = "";
    private int arriveState;
    private String statusText = "";
    private String message = "";

    public VCMyAppointmentModel() {
    }

    public VCMyAppointmentModel(JSONObject json) {
        uid = json.optString("uid");
        nickname = json.optString("nickname");
        appointedTime = json.optString("appointedTime");
        historyType = json.optInt("historyType");
        status = json.optInt("status");
        avatarUrl = json.optString("avatarUrl");
        inviterType = json.optInt("inviterType");
        platform = json.optString("platform");
        sex = json.optInt("sex");
        confirmDateText = json.optString("confirmDateText");
        inviteMessage = json.optString("inviteMessage");
        refuseMessage = json.optString("refuseMessage");
        matchmakerTarget = json.optString("matchmakerTarget");
        appointmentId = json.optString("appointmentId");
        age = json.optString("age");
        heightCm = json.optString("heightCm");
        heightFoot = json.optString("heightFoot");
        heightUnit = json.optInt("heightUnit");
        occupation = json.optString("occupation");
        arriveState = json.optInt("arriveState");
        statusText = json.optString("statusText");
        message = json.optString("message");
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getUserName() {
        return nickname;
    }

    public String getHeightCm() {
        return heightCm;
    }

    public String getHeightFoot() {
        return heightFoot;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public String getOccupation() {
        return occupation;
    }

    /** The date's time in milliseconds, as the lists read it. */
    public long getAppointmentTime() {
        return getDateTime();
    }

    public int getArriveState() {
        return arriveState;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getMessage() {
        return message;
    }

    public int getInviterType() {
        return inviterType;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatarUrl;
    }

    public String getConfirmDateText() {
        return confirmDateText;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public String getRefuseMessage() {
        return refuseMessage;
    }

    /** The matchmaker's page, as the link the host opens. */
    public String getMatchmakerTarget() {
        return matchmakerTarget;
    }

    /** The other user's card: uid, nickname, avatarUrl, gender, age, location, education, the medals (1 shown) and followStatus (1 followed). */
    public void updateFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        uid = json.optString("uid", uid);
        nickname = json.optString("nickname", nickname);
        avatarUrl = json.optString("avatarUrl");
        gender = json.optString("gender");
        age = json.optString("age");
        location = json.optString("location");
        education = json.optString("education");
        superDrill = json.optInt("superDrill");
        heartbeat = json.optInt("heartbeat");
        realNameVerified = json.optInt("realNameVerified");
        followStatus = json.optInt("followStatus");
    }

    public String getUid() {
        return uid;
    }

    /** The other user's own id (the unique id less its platform prefix). */
    public String getUserId() {
        return uid;
    }

    public String getUniqueUserId() {
        return uniqueUserId;
    }

    public void setUniqueUserId(String uniqueUserId) {
        this.uniqueUserId = uniqueUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppointedTime() {
        return appointedTime;
    }

    /** The date's time in milliseconds (the backend's seconds, or milliseconds when 13 digits long). */
    public long getDateTime() {
        try {
            long time = Long.parseLong(appointedTime.trim());
            return String.valueOf(time).length() == 13 ? time : time * 1000;
        } catch (RuntimeException e) {
            return 0L;
        }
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getEducation() {
        return education;
    }

    public int getSuperDrill() {
        return superDrill;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public int getRealNameVerified() {
        return realNameVerified;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
