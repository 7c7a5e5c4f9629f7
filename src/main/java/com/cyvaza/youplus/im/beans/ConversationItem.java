package com.cyvaza.youplus.im.beans;

/**
 * A row of the youplus retrieve list, as its holders read it: the other user, whether the
 * conversation is locked (1), its unread count and last send time (s); the top row's count of the
 * missed users.
 */
public class ConversationItem {
    public long uid;
    public String nickname;
    public String avatarUrl;
    public int lockStatus;
    public int unreadCount;
    public long lastSendTime;
    public int missedCount;
}
