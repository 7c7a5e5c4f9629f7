package com.cyvaza.live.protocol.message.notice;

import com.cyvaza.live.protocol.message.ProtocolMessage;

import org.json.JSONObject;

/**
 * A notice of the live IM (type 1017) that the other live version's pages show as a notification:
 * its title, text, icon, kind, the page a tap opens and the data that comes with it.
 */
public class CustomNoticeMessage extends ProtocolMessage {

    public static final int TYPE = 1017;

    public String title;
    public String content;
    public String iconUrl;
    public long noticeType;
    public String linkUrl;
    public String jumpParams;
    public String extra;

    public CustomNoticeMessage() {
        super(TYPE, null);
    }

    @Override
    public ProtocolMessage read(JSONObject json) {
        super.read(json);
        title = json.optString("title");
        content = json.optString("content");
        iconUrl = json.optString("iconUrl");
        noticeType = json.optLong("noticeType");
        linkUrl = json.optString("linkUrl");
        jumpParams = json.optString("jumpParams");
        extra = json.optString("extra");
        return this;
    }
}
