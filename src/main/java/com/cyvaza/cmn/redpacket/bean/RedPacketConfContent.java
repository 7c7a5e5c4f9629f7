package com.cyvaza.cmn.redpacket.bean;

import org.json.JSONObject;

/**
 * 红包页面的配置文案：底部文案（富文本元素的 JSON 数组文字）
 */
public class RedPacketConfContent {

    private final String bottom;

    public RedPacketConfContent(JSONObject content) {
        bottom = content.optString("bottom");
    }

    public String getBottom() {
        return bottom;
    }
}
