package com.cyvaza.sdk.im.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 聊天消息（表 Message）：本地ID为主键，发送成功后写入服务端 messageID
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
    public String messageType;
    public String content;
    /** 会话列表外露的描述 */
    public String conversationMessageDesc;
    public long createTime;
    public long modifyTime;
    public int sendStatus;
    public int isSelf;
    public int isRead;
    public int canLook = 1;
    public int selfHasRead;
    public boolean localRead;
    public boolean needStore = true;
    public boolean needUpdateConversation;
}
