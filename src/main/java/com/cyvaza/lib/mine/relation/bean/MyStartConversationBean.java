package com.cyvaza.lib.mine.relation.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

/**
 * Plain public-field holder on top of JYFUser. Nothing here sets defaults or checks values.
 */
public class MyStartConversationBean extends JYFUser {

    public String name;
    public int age2;
    public String city2;
    public String message;
    public String avatar;
    public long time;
    public boolean isRead;
    public int unreadCount;
    /** The other user's avatar as the conversation loaders write it (copied to avatarUrl) */
    public String userAvatar;
}
