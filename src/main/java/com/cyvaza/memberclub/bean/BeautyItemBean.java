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

}
