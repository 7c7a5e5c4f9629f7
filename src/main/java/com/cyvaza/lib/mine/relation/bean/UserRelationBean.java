package com.cyvaza.lib.mine.relation.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

/**
 * Public fields only. No unit for time is fixed in this class.
 */
public class UserRelationBean extends JYFUser {

    public boolean isFollowed;
    public long time;
    public String name;
    public boolean isOnline2;
    public String city3;
    public String avatar;
    /** The love page's sender photo. */
    public String photoUrl;
}
