package com.cyvaza.framework.beans.user;

/**
 * 接收或发送的礼物
 */

public class ReceiveOrSendGift extends UserInfo {

    /**发送时间*/
    public long sendTime;

    /**接收时间*/
    public long receiveTime;

    /**过期时间*/
    public long expireTime;

    /**礼物id*/
    public int giftId;

    /**礼物名称*/
    public String giftName;

    /**礼物图标*/
    public String giftIcon;

    /**礼物图片（礼物行显示的）*/
    public String imageUrl;

    /**留言*/
    public String message;

    /**礼物数量*/
    public int count;

}
