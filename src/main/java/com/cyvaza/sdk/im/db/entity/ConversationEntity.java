package com.cyvaza.sdk.im.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.io.Serializable;

/**
 * 会话：消息列表的一行（表 Conversation），记录对方用户、会话标识与最新一条消息
 */
@Entity(tableName = "Conversation", primaryKeys = {"localConversationID", "source"})
public class ConversationEntity implements Serializable {

    /** 本地会话ID */
    @NonNull
    @ColumnInfo(name = "localConversationID")
    public String localId = "";
    /** 服务端会话ID */
    @ColumnInfo(name = "conversationID")
    public String conversationId;
    /** 会话来源（列表标签），与 attribute 一起决定会话出现在哪个列表 */
    public int source;
    public int attribute;

    /** 对方用户ID */
    @ColumnInfo(name = "userID")
    public String userId;
    /** 对方所在平台 */
    @ColumnInfo(name = "userPlatform")
    public String platform;
    public String userName;
    public String avatarUrl;
    public String userAddInfo;
    public String recommendReason;
    public String icons;

    public String lastMessageDesc;
    /** 最新消息时间 */
    @ColumnInfo(name = "lastMessageCreateTime")
    public long lastMessageTime;
    @ColumnInfo(name = "unread")
    public int unreadCount;
    public boolean isTop;
    public boolean isLock;
    public boolean isMuted;
    public boolean isHidden;
    public String draft;
    public String title;

    /**
     * 行的视图类型：列表的适配器按它选择ViewHolder（2 为普通会话）。
     */
    public int itemType = 2;

    public String getRemoteId() { return conversationId; }
    public void setRemoteId(String remoteId) { conversationId = remoteId; }
    public String getLocalConversationID() { return localId; }
    /** The conversation's key as the chat page hands it to the DAOs (the local conversation id). */
    public String getConversationID() { return localId; }
    public long getTime() { return lastMessageTime; }
    public void setTime(long time) { lastMessageTime = time; }
    public long getLastMessageCreateTime() { return lastMessageTime; }
    public void setLastMessageCreateTime(long time) { lastMessageTime = time; }
    public void setUnread(int unread) { unreadCount = unread; }
    public String getLastMessage() { return lastMessageDesc; }
    public String getAvatar() { return avatarUrl; }
    public String getIcon() { return icons; }
    public int getUnreadCount() { return unreadCount; }
    public boolean isPinned() { return isTop; }
    public int getUnread() { return unreadCount; }

    /** source, lastMessageTime, userId, platform, lastMessageDesc, userName and userAddInfo under
     * the names the message tab's unlock reads (not stored; {@link #handOnNames} fills them) */
    @Ignore public int chatType;
    @Ignore public long messageTime;
    @Ignore public String targetUid;
    @Ignore public String sourceTag;
    @Ignore public String friendTitle;
    @Ignore public String messageId;
    @Ignore public String extraInfo;
    /** and under the drift bottle list's names: the chat type, the session id (sent as the unlock's
     * session), the platform, the time and the user name (sent as the exposed message's user) */
    @Ignore public int conversationType;
    @Ignore public String targetPlatform;
    @Ignore public String targetExtra;
    @Ignore public long updateTime;
    @Ignore public String messageStatus;

    /** The server's names of a conversation (the unlock's answer and the message list's rows write
     * them; {@link #handOnServerNames} copies the first four into the stored fields) */
    @Ignore public int type;
    @Ignore public String userPlatform;
    @Ignore public String userAvatar;
    @Ignore public String userNameColor;
    @Ignore public int unlockType;
    /** and under the contact list's names (the local key and source as the session, the other user;
     * {@link #handOnServerNames} fills them; ownerUid stays unset: each user's database is a file of its own) */
    @Ignore public String ownerUid;
    @Ignore public String sessionId;
    @Ignore public int sessionType;
    @Ignore public String uid;
    @Ignore public String nickname;

    public void handOnServerNames() {
        itemType = type;
        platform = userPlatform;
        avatarUrl = userAvatar;
        icons = userNameColor;
        sessionId = localId;
        sessionType = source;
        uid = userId;
        targetUid = userId;
        nickname = userName;
    }

    public ConversationEntity handOnNames() {
        chatType = source;
        messageTime = lastMessageTime;
        targetUid = userId;
        sourceTag = platform;
        friendTitle = lastMessageDesc;
        messageId = userName;
        extraInfo = userAddInfo;
        conversationType = source;
        targetPlatform = conversationId;
        targetExtra = platform;
        updateTime = lastMessageTime;
        messageStatus = userName;
        return this;
    }

    /** A conversation from the server is kept only with its server id and the other user's id. */
    public boolean isValid() {
        return conversationId != null && !conversationId.isEmpty() && userId != null && !userId.isEmpty();
    }
}
