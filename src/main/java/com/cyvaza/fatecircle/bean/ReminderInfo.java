package com.cyvaza.fatecircle.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 提醒信息
 */

public class ReminderInfo extends UserInfo {

    //是否有提醒
    public boolean hasNew = false;

    //提醒类型
    public int reminderType;

    //提醒文案
    public String content;
}
