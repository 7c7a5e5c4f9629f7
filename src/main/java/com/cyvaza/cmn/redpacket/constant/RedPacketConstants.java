package com.cyvaza.cmn.redpacket.constant;

/**
 * The local broadcast sent when a gift in a chat is opened, and its extras: the message, its
 * conversation and the gift's new light status.
 */
public class RedPacketConstants {
    public static final String ACTION_GIFT_OPENED = "com.cyvaza.action.chat.gift.opened";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_CON_ID = "conId";
    public static final String EXTRA_LIGHT_STATUS = "lightStatus";
}
