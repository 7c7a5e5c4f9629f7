package com.cyvaza.discover.bean;

import com.cyvaza.framework.beans.user.UserInfo;

public class MeetBean extends UserInfo {

    /**
     * Starts false and is set true once a meet action on this user succeeds.
     */
    public boolean isViewed = false;

    public long timestamp;

    /** 1 when the user is verified (the row's red name): the meet record's own flag, as a number. */
    public int isVerified;

    /** The fate circle's level, 0 for none. */
    public int fateLevel;

    public int houseId;

    /** The hobbies' codes, comma separated. */
    public String hobbyId;

    /** The source the profile page is opened with. */
    public int sourceTag;
}
