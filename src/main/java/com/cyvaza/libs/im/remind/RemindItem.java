package com.cyvaza.libs.im.remind;

/**
 * 一条提醒（提醒列表和分类提醒列表的一行）
 */
public class RemindItem {
    public String id;
    public String uid;
    public String nickname;
    public String title;
    /** 提醒时间，提醒按它从旧到新排序 */
    public long ctime;
    public String content;
    public String linkContent;
    public String go;
    public String link;
    public String columnType;
    public String pic;
    public int unread;
    /** ctime and unread, under the names the message tab reads (the list loader copies them) */
    public long time;
    public int unreadCount;
}
