package com.cyvaza.discover.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * isVisible has no initializer, so it stays false until set.
 */
public class MissBean extends UserInfo {

    public long timestamp;

    public int viewCount;

    public boolean isVisible;
}
