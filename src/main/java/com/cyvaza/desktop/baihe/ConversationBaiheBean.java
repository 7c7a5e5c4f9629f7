/*
 * Serializable bean holding one conversation's display and state fields. Equality and hashing use
 * conversationId alone, so hash sets and maps keep one entry per id.
 */
package com.cyvaza.desktop.baihe;

import java.io.Serializable;

public class ConversationBaiheBean implements Serializable {

    public String conversationId;
    public String chatId;
    public boolean marked;
    public String title;
    public int iconType;
    public boolean disliked;
    public String avatar;
    public String extra;
    public int messageCount;
    public long receivedTime;
    public String content;
    public long openTime;
    public String remark;
    public String effectiveTime;
    public String depth;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConversationBaiheBean)) {
            return false;
        }
        ConversationBaiheBean bean = (ConversationBaiheBean) obj;
        // All other fields are ignored, so beans that differ only in title, counts or times still
        // compare equal.
        return conversationId.equals(bean.conversationId);
    }

    @Override
    public int hashCode() {
        return conversationId == null ? 0 : conversationId.hashCode();
    }
}
