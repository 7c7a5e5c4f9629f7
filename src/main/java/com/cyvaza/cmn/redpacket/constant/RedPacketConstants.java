package com.cyvaza.cmn.redpacket.constant;

/**
 * The red packet pages' change broadcast under the names the chat page reads it by: the message
 * whose packet changed and its new light (packet) status, as the pages send them
 * ({@link com.cyvaza.cmn.redpacket.constants.RedPacketConstants}).
 */
public final class RedPacketConstants {

    public static final String ACTION_GIFT_OPENED = com.cyvaza.cmn.redpacket.constants.RedPacketConstants.ACTION_RED_PACKET_CHANGED;
    public static final String EXTRA_MSG_ID = com.cyvaza.cmn.redpacket.constants.RedPacketConstants.KEY_MESSAGE_ID;
    public static final String EXTRA_CON_ID = "con_id";
    public static final String EXTRA_LIGHT_STATUS = com.cyvaza.cmn.redpacket.constants.RedPacketConstants.KEY_PACKET_STATUS;

    private RedPacketConstants() {
    }
}
