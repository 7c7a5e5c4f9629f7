package com.cyvaza.chatgroup.bean;

import java.io.Serializable;

/**
 * One chat group of the group list (the backend's row): its id, name and type (1 plain, 2 topic,
 * 3 business room; read as {@code type} by the list and {@code groupType} by the room pages, both
 * filled from the row's "type"), the card's look (style, size ratio, picture, online count) and the
 * room's default message.
 */
public class ChatGroupListItem implements Serializable {
    public String groupId;
    public String groupName;
    public String type;
    public String groupType;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String width = "0";
    public String height = "0";
    public int styleType;
    public int displayType;
    public int titleOnly;
    public int onlineCount;
    public String defaultMessage;
}
