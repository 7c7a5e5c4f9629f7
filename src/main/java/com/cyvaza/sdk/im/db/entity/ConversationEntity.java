package com.cyvaza.sdk.im.db.entity;

import java.io.Serializable;

/**
 * 会话：消息列表的一行，记录对方用户与会话标识
 */
public class ConversationEntity implements Serializable {

    /** 对方用户ID */
    public String uid;
    /** 对方所在平台 */
    public String platform;
    public String nickname;
    public String avatarUrl;
    public String conversationId;
    public String userId;
    public String title;

    /**
     * 行的视图类型：列表的适配器按它选择ViewHolder。
     */
    public int itemType;

    /**
     * 行的类型。列表只按 itemType 选择ViewHolder，所以设置行类型的代码写 itemType。
     */
    public int type;
}
