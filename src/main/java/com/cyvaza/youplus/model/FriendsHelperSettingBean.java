/*
 * Serializable holder for six int reminder settings: type, start, end, interval, sound and
 * vibrate.
 */
package com.cyvaza.youplus.model;

import java.io.Serializable;

/**
 * 圈子小助手首设置界面实体
 */

public class FriendsHelperSettingBean implements Serializable {

    public int remindType;
    public int remindStart;
    public int remindEnd;
    public int remindInterval;
    public int remindSound;
    public int remindVibrate;
}
