package com.cyvaza.discover.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * isVisible starts true here, unlike MissBean, where it starts false.
 */
public class NeighborBean extends UserInfo {

    public double distance;

    public int viewCount;

    public boolean isVisible = true;

    /** The height in cm as the backend's text: the neighbor row's own, which it reads as a String. */
    public String height;

    /** Handed on with a match sent from the row. */
    public String matchInfo;
}
