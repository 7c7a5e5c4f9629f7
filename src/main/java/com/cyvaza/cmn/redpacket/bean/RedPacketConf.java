package com.cyvaza.cmn.redpacket.bean;

import org.json.JSONObject;

/**
 * 红包页面的配置（"conf"）：其文案内容
 */
public class RedPacketConf {

    private final RedPacketConfContent content;

    public RedPacketConf(JSONObject conf) {
        JSONObject json = conf.optJSONObject("content");
        content = new RedPacketConfContent(json == null ? new JSONObject() : json);
    }

    public RedPacketConfContent getContent() {
        return content;
    }
}
