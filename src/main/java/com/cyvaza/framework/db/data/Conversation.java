package com.cyvaza.framework.db.data;

import android.text.TextUtils;

import syvelio.mage.util.StringUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;

import java.io.Serializable;

/**
 * 会话实体
 *
 */
@DatabaseTable(tableName = "conversation")
public class Conversation implements Serializable {
    /** 默认出发首页页面，仍为原有逻辑 **/
    public static final int CONVERSATION_ITEM_TYPE_COMMON = 0;
    /** 相亲提醒，驼鹿提醒surpriseItem **/
    public static final int CONVERSATION_ITEM_TYPE_REMINDER = -1;
    /** 数字情敌 **/
    public static final int CONVERSATION_ITEM_TYPE_SUBSCRIBE = -2;
    /** 爱答答答案项 **/
    public static final int CONVERSATION_ITEM_TYPE_ANSWER = -3;
    /** 驼鹿 我的珍藏 **/
    public static final int CONVERSATION_ITEM_TYPE_ENTRANCE = -4;
    /** 动态广告 type **/
    public static final int CONVERSATION_ITEM_TYPE_ADSTREAM = -5;
    /** 默认为0 **/
    public int itemType = CONVERSATION_ITEM_TYPE_COMMON;
    /**
     * ad and itemType are not stored. ad is only read when itemType is
     * CONVERSATION_ITEM_TYPE_ADSTREAM.
     */
    public Advertisement ad;  //如果 itemType 为CONVERSATION_ITEM_TYPE_ADSTREAM  则需要显示Ad

    /**
     * 会话原始id
     */
    @DatabaseField(unique = true)
    public long uid;
    @DatabaseField
    public String nickname;
    @DatabaseField
    public String link;
    @DatabaseField(defaultValue = "")
    public String avatar;
    @DatabaseField
    public String go;
    @DatabaseField
    public boolean isLock;
    @DatabaseField
    public boolean isVip;
    @DatabaseField
    public int unReadNum;
    @DatabaseField
    public String chatmsg;
    @DatabaseField(canBeNull = false)
    public long sendTime;
    @DatabaseField
    public int msgtype;

    @DatabaseField
    public int istop = 0;

    @DatabaseField(generatedId = true)
    public int _id;

    /**
     * Batch-delete flags are UI state only and are not stored.
     */
    public boolean isPatch = false;//是否批量删除

    public boolean isSelectPatchDele = false;//是否选择批量删除项

    public Conversation() {

    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return true;
        // Equality depends on uid alone, so two rows for the same uid are equal whatever their
        // other fields hold.
        Conversation extra = (Conversation) other;
        return uid == extra.uid;
    }

    /**
     * Copies only the last-message summary and unread count. uid, nickname, avatar, istop and
     * isVip stay as they are. A null argument is ignored.
     */
    public void setConversation(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        chatmsg = conversation.chatmsg;
        sendTime = conversation.sendTime;
        msgtype = conversation.msgtype;
        isLock = conversation.isLock;
        unReadNum = conversation.unReadNum;
    }

    /**
     * Like setConversation, but it also updates isVip and the nickname. The incoming avatar is
     * used only when the local one is empty, so a cached avatar wins over the server's.
     */
    public void setNickAndAvatar(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        setNickName(conversation.nickname);
        chatmsg = conversation.chatmsg;
        sendTime = conversation.sendTime;
        msgtype = conversation.msgtype;
        isLock = conversation.isLock;
        isVip = conversation.isVip;
        unReadNum = conversation.unReadNum;

        //（之前本地缓存的）头像为空时用服务器返回的头像
        if (StringUtils.isEmpty(avatar) && !StringUtils.isEmpty(conversation.avatar)) {
            avatar = conversation.avatar;
        }
    }

    /**
     * An incoming nickname is applied only when it is non-empty and differs from the logged-in
     * user's own nickname. If the user's info or nickname is missing, any non-empty value is
     * accepted.
     */
    public void setNickName(String nickName) {
        UserInfo userInfo = UserCache.getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.nickName)) {
            //用户信息在内存中丢失的情况,服务器返回昵称则先用服务器返回的
            if (!TextUtils.isEmpty(nickName)) {
                this.nickname = nickName;
            }
            return;
        }

       //服务器返回昵称不为空,且不为自己的时候需要修改
        if (!TextUtils.isEmpty(nickName) && !userInfo.nickName.equals(nickName)) {
                this.nickname = nickName;
        }
    }
}
