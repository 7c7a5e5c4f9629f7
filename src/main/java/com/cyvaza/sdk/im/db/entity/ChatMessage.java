package com.cyvaza.sdk.im.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 聊天消息（表 Message）：本地ID为主键，发送成功后写入服务端 messageID。
 * The chat code's other names of a column (timestamp, msgId, msgType, isMine, ...) are accessors
 * onto that column, so both names read and write the one value.
 */
@Entity(tableName = "Message")
public class ChatMessage implements Serializable {

    @NonNull
    @PrimaryKey
    public String localId = "";
    public String messageID;
    public String localConversationID;
    public String conversationID;
    public String fromUserID;
    /** 发送者所在平台 */
    public String fromPlatform;
    /** 会话对方的用户ID与平台 */
    public String uid;
    public String platform;
    public String messageType;
    /** 消息内容（JSON） */
    public String content;
    /** 会话列表外露的描述 */
    public String conversationMessageDesc;
    /** 对方用户的附加信息，随消息写入会话 */
    public String extension;
    public long createTime;
    public long modifyTime;
    public int sendStatus;
    public int isSelf;
    public boolean isRead;
    public int canLook = 1;
    public int selfHasRead;
    public boolean localRead;
    public boolean needStore = true;
    public boolean needUpdateConversation;
    public boolean recalled;
    /** 0 本站会话，其他为跨站会话 */
    public int chatType;
    /** 0 普通会话，其他为漂流瓶会话 */
    public int fromSource;
    public String xid;
    /** 聊天气泡 */
    public String bubble;
    public String bubbleId;
    /** 待发送的本地文件（语音、图片） */
    public String filePath;
    public String contentId;
    /** 语音下载状态：1 未下载 2 下载中 3 下载失败 4 已下载 */
    public int downloadStatus;
    /** 下载到本机的文件 */
    public String localFilePath;

    /** 时间标签，列表展示时计算 */
    @Ignore
    public String timeLabel;
    @Ignore
    public boolean needRefresh;
    /** 发送时带上的登录信息与业务，只在发送时用到 */
    @Ignore
    public String userSessionKey;
    @Ignore
    public String businessId;
    @Ignore
    public boolean sendInBackground;
    /** 只存在于本地、不发往服务器的消息 */
    @Ignore
    public boolean isLocalOnly;
    /** A new message as the chat page's factory writes it (not stored; {@link #handOnFactoryNames}
     * copies each into the stored field: key, userId, userName, msgTime, msgSystemTime, userAvatar,
     * isSelfSent, messageDirection, messageAbstract, messageData, mediaUrl) */
    @Ignore public String key;
    @Ignore public String userId;
    @Ignore public String userName;
    @Ignore public long msgTime;
    @Ignore public long msgSystemTime;
    @Ignore public String userAvatar;
    @Ignore public boolean isSelfSent;
    @Ignore public int messageDirection;
    @Ignore public String messageAbstract;
    @Ignore public String messageData;
    @Ignore public String mediaUrl;

    /** A stored message under the names the chat page's rows read (not stored;
     * {@link #handOnStoredNames} fills them as a row is bound) */
    @Ignore public long sendTime;
    @Ignore public String timeTag;
    @Ignore public String messageId;
    @Ignore public int driftFlag;
    @Ignore public int sourceType;
    @Ignore public String fromUserId;

    public void handOnStoredNames() {
        sendTime = createTime;
        timeTag = timeLabel;
        messageId = messageID;
        driftFlag = sourceType = fromSource;
        fromUserId = fromUserID;
    }

    public void handOnFactoryNames() {
        localConversationID = key;
        xid = userId;
        platform = userName;
        createTime = msgTime;
        modifyTime = msgSystemTime;
        bubble = bubbleId = userAvatar;
        setMine(isSelfSent);
        chatType = messageDirection;
        conversationMessageDesc = messageAbstract;
        content = messageData;
        filePath = mediaUrl;
    }

    public long getTimestamp() {
        return createTime;
    }

    public void setTimestamp(long timestamp) {
        createTime = timestamp;
    }

    public long getServerTime() {
        return modifyTime;
    }

    public long getTime() {
        return createTime;
    }

    public String getConversationId() {
        return conversationID;
    }

    public String getMessageId() {
        return messageID;
    }

    public String getLocalID() {
        return localId;
    }

    public String getLocalConversationId() {
        return localConversationID;
    }

    public void setLocalConversationId(String id) {
        localConversationID = id;
    }

    public String getMsgId() {
        return messageID;
    }

    public String getMsgType() {
        return messageType;
    }

    public int getStatus() {
        return sendStatus;
    }

    public boolean isMine() {
        return isSelf == 1;
    }

    public void setMine(boolean mine) {
        isSelf = mine ? 1 : 0;
    }

    /** Sent by this user (the other side's messages are received). */
    public boolean isSent() {
        return isMine();
    }

    public boolean getReadFlag() {
        return isRead;
    }

    public int getSendFlag() {
        return isSelf;
    }

    public String getExtra() {
        return extension;
    }

    public boolean isVisible() {
        return canLook == 1;
    }

    public void setVisible(boolean visible) {
        canLook = visible ? 1 : 0;
    }

    public boolean getUpdateLocal() {
        return needUpdateConversation;
    }

    public void setUpdateLocal(boolean updateLocal) {
        needUpdateConversation = updateLocal;
    }
}
