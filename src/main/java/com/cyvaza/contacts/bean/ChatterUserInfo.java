/*
 * Holds one chatted-with user's profile and list fields on top of UserInfo, and orders users by
 * the first character of initial.
 */
package com.cyvaza.contacts.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * " 聊过 "列表 module
 */

public class ChatterUserInfo extends UserInfo implements Comparable<ChatterUserInfo> {

    public String location;
    public String height; // 身高
    public int rank; // 级别
    public String education; // 学历
    public String occupation; // 职业
    public int lockState;     //解锁状态 0锁定
    public int unlockSource;  //请求解锁来源 0聊天按钮，1头像
    public String remark;
    public boolean isVip; // 是否VIP
    public boolean isOnline; //是否在线

    public static final int TYPE_CLOSE = 20;
    public static final int TYPE_NORMAL = 10;

    public int sortOrder;
    public String initial;

    @Override
    public int compareTo(ChatterUserInfo chatterUserInfo) {
        // Only the first char code of initial is compared, so both users need a non-null,
        // non-empty initial. For example, "A" against "Ab" returns 0, and "B" against "A" returns
        // 1.
        char charOne = initial.charAt(0);
        char charTwo = chatterUserInfo.initial.charAt(0);
        if (charOne > charTwo) {
            return 1;
        } else if (charOne < charTwo) {
            return -1;
        } else {
            return 0;
        }
    }
}
