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
    /**
     * The online reminder and last login rows, under the names their loaders fill (numbered keys:
     * 221 title, 3 photo, 112 gender, 100 and 101 the marriage and content codes that the rows look
     * up) and the names the rows read. online is the loaders' flag (key 239 is 1), beside JYFUser's
     * int of that name.
     */
    public String title;
    public String photo;
    public String gender;
    public boolean extraFlag;
    public boolean online;
    public String subtitle;
    public String marriageCode;
    public String contentCode;
    public boolean isOnlineRemind;
    /**
     * The contact list's rows (ContactMeRequester): key 112, the car flag (key 239 is 1), the
     * service flag ("isSur" 1), key 233 as a number and whether key 234 holds a date.
     */
    public String emotionalState;
    public boolean hasCar;
    public boolean isSur;
    public long extraValue;
    public boolean hasSignDate;
    /** The codes of keys 100 and 101 and the income code, under the names the contact fragment's row reads. */
    public String code100;
    public String code101;
    public int incomeCode;
}
