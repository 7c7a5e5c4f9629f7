package com.cyvaza.discover.bean;

import com.cyvaza.framework.beans.user.UserInfo;

public class MeetBean extends UserInfo {

    /**
     * Starts false and is set true once a meet action on this user succeeds.
     */
    public boolean isViewed = false;

    public long timestamp;
}
