package com.cyvaza.sdk.im.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地已读记录（表 LocalReadMessage）：语音、礼物消息在本机看过/听过
 */
@Entity(tableName = "LocalReadMessage")
public class ReadRecord {

    @NonNull
    @PrimaryKey
    public String messageID = "";

    public String getMessageId() {
        return messageID;
    }

    public void setMessageId(String messageId) {
        messageID = messageId;
    }
}
