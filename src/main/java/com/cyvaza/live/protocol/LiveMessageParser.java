package com.cyvaza.live.protocol;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.notice.CustomNoticeMessage;

import org.json.JSONObject;

/**
 * Reads a live IM message's JSON text for the other live version's pages: a notice (type 1017) as
 * {@link CustomNoticeMessage}, any other as {@link LiveMessageFactory} reads it; text that is no
 * JSON gives null.
 */
public class LiveMessageParser {

    public static ProtocolMessage parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            if (json.optInt("type") == CustomNoticeMessage.TYPE) {
                return new CustomNoticeMessage().read(json);
            }
        } catch (Exception e) {
            return null;
        }
        return LiveMessageFactory.createCustomMessage(content);
    }
}
