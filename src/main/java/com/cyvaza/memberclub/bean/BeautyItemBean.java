package com.cyvaza.memberclub.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * Row data for the beauty list; BeautyViewHolder overwrites matchable on every bind.
 */
public class BeautyItemBean extends UserInfo
{

    //是否发送过礼物
    public int giftState;
    //是否可以发送心动
    public boolean matchable = true;
    /** 1: a member (red name); nonzero fateFlag: in the fate circle. */
    public int vipFlag;
    public int fateFlag;
    /** The row's work, city and income codes (plist tables 100, 101, 104). */
    public String profileCode1, profileCode2, profileCode3;
    /** The user's platform (for the profile page) and the match request's extra. */
    public String pageSource;
    public int matchSource;
    /** 1 once a gift of this list was sent to the user. */
    public int sendStatus;

}
