package com.cyvaza.framework.beans;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 接收到聊天与互动界面已解封的人实体
 */

public class JY_UnLockConversationBean extends UserInfo {

    /**时间戳*/
    public long unlockTime;
    /**解封类型*/
    public int unlockType;
    /**解封文案*/
    public String unlockTip;
    /**会话id*/
    public String conversationId;

}
