package com.cyvaza.cmn.redpacket.bean;

import org.json.JSONObject;

/**
 * 一个红包，或详情页中的一行：红包本身（页头）、一位领取人、或过期提示（itemType 0、1、2）
 */
public class RedPacketBean {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_RECEIVER = 1;
    public static final int TYPE_OVERTIME = 2;

    private int itemType;
    private String packetId;
    private int packetStatus;
    private int getStatus;
    private String packetTypeContent;
    private boolean self;
    private RedPacketConf conf;
    private String avatar;
    private String nickName;
    private String money;
    private String content;
    private String time;

    public static RedPacketBean parse(JSONObject json, int itemType) {
        RedPacketBean bean = new RedPacketBean();
        bean.itemType = itemType;
        bean.packetId = json.optString("packet_id");
        bean.packetStatus = json.optInt("packet_status");
        bean.getStatus = json.optInt("get_status");
        bean.packetTypeContent = json.optString("type_name");
        bean.self = json.optInt("self") == 1;
        JSONObject conf = json.optJSONObject("conf");
        bean.conf = conf == null ? null : new RedPacketConf(conf);
        bean.avatar = json.optString("avatar");
        bean.nickName = json.optString("nickname");
        bean.money = json.optString("money");
        bean.content = json.optString("content");
        bean.time = json.optString("time");
        return bean;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getPacketStatus() {
        return packetStatus;
    }

    public int getGetStatus() {
        return getStatus;
    }

    public String getPacketTypeContent() {
        return packetTypeContent;
    }

    /** 是否是自己发出的红包 */
    public boolean isSelf() {
        return self;
    }

    public RedPacketConf getConf() {
        return conf;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
