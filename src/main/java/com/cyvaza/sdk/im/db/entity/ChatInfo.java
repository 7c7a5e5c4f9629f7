package com.cyvaza.sdk.im.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * 聊天对象的资料（表 ChatUser），按用户ID与平台区分
 */
@Entity(tableName = "ChatUser", primaryKeys = {"userID", "userPlatform"})
public class ChatInfo {

    @NonNull
    public String userID = "";
    @NonNull
    public String userPlatform = "";
    public String userName;
    public String avatar;
}
