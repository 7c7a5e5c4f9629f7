/*
 * Serializable record for one conversation entry: the other user, their unread count and a
 * last-activity time.
 */
package com.cyvaza.jychatmsg.beans;

import com.cyvaza.framework.beans.user.UserInfo;

import java.io.Serializable;

public class ConversationBean implements Serializable {
    public UserInfo user;
    public int unreadCount;
    public long lastTime;

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
