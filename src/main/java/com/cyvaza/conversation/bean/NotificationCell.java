/*
 * Holds one dot-reminder entry (texts, image, jump targets, a count and optional subscription
 * items), makes it Parcelable and sorts it by its NotificationType. compareTo orders cells by the
 * declaration order of the enum. writeToParcel and the Parcel constructor must write and read the
 * fields in exactly the same sequence.
 */
package com.cyvaza.conversation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 记录圆点提醒的实体类
 */
public class NotificationCell implements Comparable, Parcelable {

    /**
     * Declaration order sets both the sort order used by compareTo and the ordinal written into a
     * Parcel, so reordering the constants changes both.
     */
    public enum NotificationType {
        NOTIFICATION, // 消息通知
        CYVAZA_NEWS_SUBSCRIBE, // 缘分速递订阅提醒
        SYSTEM_MAIL // 系统邮件
    }

    /**
     * 提醒的标题文字
     */
    public String title;
    /**
     * 提醒的内容文字
     */
    public String content;
    /**
     * 提醒的图片网址
     */
    public String picUrl;
    /**
     * 提醒的类型
     */
    public NotificationType type;
    /**
     * 点击提醒时跳转用的action
     */
    public String actionUrl;
    /**
     * 跳转链接
     */
    public String jumpUrl;
    /**
     * 提醒的标记
     */
    public String tag;
    /**
     * 提醒的数量
     */
    public int count;
    /**
     * 订阅提醒包含的条目
     */
    public ArrayList<CyvazaNewsAndSubscribeCell> subscribeCells;

    @Override
    public int compareTo(Object another) {
        NotificationCell anotherCell = null;
        if (another instanceof NotificationCell) {
            anotherCell = (NotificationCell) another;
        }
        // Enum compareTo uses ordinals, so NOTIFICATION sorts before CYVAZA_NEWS_SUBSCRIBE, which
        // sorts before SYSTEM_MAIL.
        return type.compareTo(anotherCell.type);
    }

    public NotificationCell() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(picUrl);
        // The type is stored as its ordinal, and the Parcel constructor restores it by indexing
        // into NotificationType.values().
        dest.writeInt(type.ordinal());
        dest.writeString(actionUrl);
        dest.writeString(jumpUrl);
        dest.writeString(tag);
        dest.writeInt(count);
        dest.writeTypedList(subscribeCells);
    }

    public static final Creator<NotificationCell> CREATOR = new NotificationCellCreator();

    public NotificationCell(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.picUrl = in.readString();
        this.type = NotificationType.values()[in.readInt()];
        this.actionUrl = in.readString();
        this.jumpUrl = in.readString();
        this.tag = in.readString();
        this.count = in.readInt();
        // The list is created before readTypedList fills it, so a cell restored from a Parcel
        // always has a non-null subscribeCells.
        subscribeCells = new ArrayList<>();
        in.readTypedList(subscribeCells, CyvazaNewsAndSubscribeCell.CREATOR);
    }
}
