package com.cyvaza.cmn.redpacket.bean;

import org.json.JSONObject;

/**
 * 领取红包的结果：领取状态、领到的金额文字、账户链接与跳转、红包的新状态、是否还有剩余红包
 */
public class GetRedPacketMoney {

    private int getStatus;
    private int packetStatus;
    private int hasRemainingPacket;
    private String getMoneyStr;
    private String accountLink;
    private JSONObject jumpObject;

    public static GetRedPacketMoney parse(JSONObject data) {
        return fill(new GetRedPacketMoney(), data);
    }

    static <T extends GetRedPacketMoney> T fill(T packet, JSONObject data) {
        GetRedPacketMoney bean = packet;
        bean.getStatus = data.optInt("get_status");
        bean.packetStatus = data.optInt("packet_status");
        bean.hasRemainingPacket = data.optInt("has_remaining");
        bean.getMoneyStr = data.optString("money");
        bean.accountLink = data.optString("account_link");
        bean.jumpObject = data.optJSONObject("jump");
        return packet;
    }

    public int getGetStatus() {
        return getStatus;
    }

    public int getPacketStatus() {
        return packetStatus;
    }

    public int getHasRemainingPacket() {
        return hasRemainingPacket;
    }

    public String getGetMoneyStr() {
        return getMoneyStr;
    }

    public String getAccountLink() {
        return accountLink;
    }

    public JSONObject getJumpObject() {
        return jumpObject;
    }
}
