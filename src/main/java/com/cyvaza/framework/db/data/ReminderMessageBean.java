/*
 * Reminder message stored in the remindermessage table. It holds the server-supplied display and
 * navigation fields, the raw server payload, a read flag and a creation time. compareTo orders
 * reminders newest first by ctime, while equals matches only the same instance.
 */
package com.cyvaza.framework.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 提醒消息bean
 */

@DatabaseTable(tableName = "remindermessage")
public class ReminderMessageBean implements Serializable,Comparable<ReminderMessageBean> {
    /** *************************** 服务端取字段 **************************************** */
    /***********************即时消息*/
    @DatabaseField
    public String columnId;//消息类型ID
    @DatabaseField
    public String columnName;//消息类型名称(群消息,个人消息...)
    @DatabaseField
    public String title;//消息标题(头条,紧急)
    @DatabaseField
    public String pic;//消息配图
    @DatabaseField
    public String content;//消息内容
    @DatabaseField
    public String linkcontent;//链接文案（点击查看）
    @DatabaseField
    public String go;//点击跳转目的地
    @DatabaseField
    public String link;//跳转链地址
    @DatabaseField
    public String link_path;//当前消息的侦听路径
    /** *************************** 服务端取字段 **************************************** */

    @DatabaseField
    public boolean isRead;    //消息是否已读
    @DatabaseField
    public long ctime;//创建时间
    /**
     * Raw server payload, stored next to the fields parsed out of it.
     */
    @DatabaseField
    public String originalData;//服务器端返回的原始数据
    /**
     * Local row key generated by ORMLite; it is separate from the server-side id below.
     */
    @DatabaseField(generatedId = true)
    public int _id;
    /**
     * A plain column with no unique constraint, so duplicate server ids can be stored.
     */
    @DatabaseField//大推id
    public String id;

    

    @Override
    public int compareTo(ReminderMessageBean o) {
        // A larger ctime sorts first, so a sorted list starts with the most recent reminder; equal
        // times compare as 0.
        if (this.ctime > o.ctime) {
            return -1;
        } else if (this.ctime < o.ctime) {
            return 1;
        }
        return 0;
    }

    /**
     * True only when comparing an instance with itself, so equals-based lookups such as
     * contains or remove match the same reminder instance.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    /**
     * Prints one "name = value" line per field, preceded by a separator line, so several dumped
     * reminders stay easy to tell apart. The server id field is left out.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("_id = " + this._id + "\n");
        sb.append("columnId = " + this.columnId + "\n");
        sb.append("columnName = " + this.columnName + "\n");
        sb.append("title = " + this.title + "\n");
        sb.append("pic = " + this.pic + "\n");
        sb.append("content = " + this.content + "\n");
        sb.append("linkcontent = " + this.linkcontent + "\n");
        sb.append("go = " + this.go + "\n");
        sb.append("link = " + this.link + "\n");
        sb.append("link_path = " + this.link_path + "\n");
        sb.append("ctime = " + this.ctime + "\n");
        sb.append("isRead = " + this.isRead + "\n");
        sb.append("originalData = " + this.originalData + "\n");

        return "_____________________________\n" + sb.toString();
    }


}
