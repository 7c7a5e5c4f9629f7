/*
 * User record extended with a count, content text and read flag. It also defines two type
 * constants, valued 10 and 20.
 */
package com.cyvaza.lib.square.dynamic.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

/** 消息提醒数据*/
public class ReminderInfo extends JYFUser {

    public static final int TYPE_PRAISE = 10;

    public static final int TYPE_COMMENT = 20;

    public int count;
    /** 内容*/
    public String content;
    /** 是否已读*/
    public boolean isRead = false;

}
