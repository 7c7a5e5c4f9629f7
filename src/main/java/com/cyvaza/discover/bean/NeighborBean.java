package com.cyvaza.discover.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * isVisible starts true here, unlike MissBean, where it starts false.
 */
public class NeighborBean extends UserInfo {

    public double distance;

    public int viewCount;

    public boolean isVisible = true;
}
