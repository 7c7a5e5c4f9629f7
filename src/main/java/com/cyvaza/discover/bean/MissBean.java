package com.cyvaza.discover.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * isVisible has no initializer, so it stays false until set.
 */
public class MissBean extends UserInfo {

    public long timestamp;

    public int viewCount;

    public boolean isVisible;

    /** The height in cm as the backend's text: the miss row's own, which it reads as a String. */
    public String height;

    /** Handed on with a match sent from the row. */
    public String matchParam;
}
