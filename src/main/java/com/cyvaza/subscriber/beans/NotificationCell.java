/*
 * Holds one entry of a notification list, with an id, texts, links, a count, a category and its
 * subscription cells, and can be sent through a Parcel or sorted by category. Writing to and
 * reading from the Parcel walk the fields in the same order, with the category carried as its enum
 * ordinal.
 */
package com.cyvaza.subscriber.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NotificationCell implements Comparable, Parcelable {

    public String id;// ID
    public String title;// 标题
    public String time;// 时间
    public NotificationType type;// 类型
    public String summary;// 内容摘要
    public String imageUrl;// 图片地址
    public String linkUrl;// 链接地址
    public int count;// 消息个数
    public ArrayList<SubscriberCell> cells;// 订阅消息列表

    public NotificationCell() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one method must be
     * mirrored in the other.
     */
    public NotificationCell(Parcel in) {
        id = in.readString();
        title = in.readString();
        time = in.readString();
        // The ordinal written by writeToParcel indexes values(), so CYVAZA_NEWS_SUBSCRIBE travels
        // as 1 and comes back as values()[1].
        type = NotificationType.values()[in.readInt()];
        summary = in.readString();
        imageUrl = in.readString();
        linkUrl = in.readString();
        count = in.readInt();
        cells = new ArrayList<>();
        in.readTypedList(cells, SubscriberCell.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeInt(type.ordinal());
        dest.writeString(summary);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
        dest.writeInt(count);
        dest.writeTypedList(cells);
    }

    /**
     * Enum compareTo gives the ordinal difference, so NOTIFICATION compared with SYSTEM_MAIL
     * yields 0 - 2 = -2.
     */
    @Override
    public int compareTo(Object o) {
        NotificationCell lastObj = null;
        if (o instanceof NotificationCell) {
            lastObj = (NotificationCell) o;
        }
        // Order follows the declaration order of NotificationType: NOTIFICATION, then
        // CYVAZA_NEWS_SUBSCRIBE, then SYSTEM_MAIL.
        return type.compareTo(lastObj.type);
    }

    public enum NotificationType {
        NOTIFICATION,// 系统消息
        CYVAZA_NEWS_SUBSCRIBE,// 订阅消息
        SYSTEM_MAIL// 系统邮件
    }

    /**
     * Parcelable needs this public static field named CREATOR so the platform can rebuild
     * instances from a Parcel.
     */
    public static final Creator<NotificationCell> CREATOR = new NotificationCellCreator();
}
