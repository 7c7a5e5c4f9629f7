/*
 * Met-user record: inherited profile fields plus a creation time and a selection flag.
 */
package com.cyvaza.meet.bean;

import com.cyvaza.framework.beans.user.UserInfo;

public class MeetBean extends UserInfo {

    public long createTime;
    public boolean selected = false;

}
