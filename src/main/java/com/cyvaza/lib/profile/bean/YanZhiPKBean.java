/*
 * Extends JYFUser with public fields for two scores, two avatars and the other side's name, plus
 * two int status codes.
 */
package com.cyvaza.lib.profile.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

public class YanZhiPKBean extends JYFUser {

    public static final int STATUS_FIRST = 1;
    public static final int STATUS_SECOND = 2;

    public int selfScore;
    public int otherScore;
    public String selfAvatar;
    public String otherAvatar;
    public String otherName;
}
