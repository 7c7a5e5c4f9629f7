package com.cyvaza.lib.square.v1.dynamic.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

/**
 * 描述: 提醒名单Bean，该Bean中的数据包括用户信息，以及首字母信息.
 */
public class ReminderInfo extends JYFUser {

    /**
     * type sets the row kind in ReminderListAdapter: TYPE_TITLE gives a title row, any other value
     * a user row.
     */
    public static final int TYPE_TITLE = 10;

    public static final int TYPE_USER = 20;

    public int type;

    /**
     * 如果是用户就是用户名，如果是首字母就是首字母
     */
    public String content;

    /**
     * 是否被选中
     */
    public boolean selected = false;

    // what the reminder list's presenter and rows read beside the user's fields
    public int gender;
    public String displayText;
    public String from;
}
