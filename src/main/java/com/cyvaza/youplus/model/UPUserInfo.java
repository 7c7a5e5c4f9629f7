package com.cyvaza.youplus.model;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 描述：Moment用户信息
 */

public class UPUserInfo extends UserInfo {

    public int momentCount;
    public String signature; // 签名
    /**
     * Starts false, so a user counts as not followed until set.
     */
    public boolean followed = false; // 是否已经关注
    /** The match percent with the current user, and the area's dictionary code. */
    public int matePercent;
    public String areaCode;
    /** The work's dictionary code, the level, the follow's time text, and whether the row's prompt is hidden. */
    public String work;
    public int grade;
    public String followTime;
    public boolean promptHidden;
}
