/*
 * Pinned conversation stored in the conversationTop table. It adds a pin time to the inherited
 * Conversation fields.
 */
package com.cyvaza.framework.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 置顶会话实体
 */
@DatabaseTable(tableName = "conversationTop")
public class TopConversation extends Conversation {

    @DatabaseField
    public long toptime;

    @Override
    public void setConversation(Conversation conversation) {
        this.uid = conversation.uid;
        this.nickname = conversation.nickname;
        this.avatar = conversation.avatar;
        this.unReadNum = conversation.unReadNum;
        this.isLock = conversation.isLock;
        this.sendTime = conversation.sendTime;
        this.go = conversation.go;
        this.link = conversation.link;
        this.isVip = conversation.isVip;
        this.chatmsg = conversation.chatmsg;
        this.msgtype = conversation.msgtype;
        istop = conversation.istop;
    }
}
