package com.cyvaza.cmn.redpacket.constants;

/**
 * 红包页面的广播与参数名。红包状态变化（拆开、领取、详情中的新状态）以
 * ACTION_RED_PACKET_CHANGED 本地广播发出；KEY_MESSAGE_ID 也是聊天页打开红包页时传入消息 id 的参数名。
 */
public final class RedPacketConstants {

    public static final String ACTION_RED_PACKET_CHANGED = "com.cyvaza.cmn.redpacket.action.changed";

    public static final String KEY_PACKET_ID = "packet_id";
    /** 红包的点亮状态：1 可打开，2 置灰 */
    public static final String KEY_PACKET_STATUS = "packet_status";
    public static final String KEY_MESSAGE_ID = "message_id";
    /** 领取状态：0 未领取，1、2 已领取，3 已过期 */
    public static final String KEY_GET_STATUS = "get_status";
    public static final String KEY_HAS_REMAINING_PACKET = "has_remaining_packet";

    private RedPacketConstants() {
    }
}
