package com.cyvaza.youplus.im.model;

/**
 * A row of the youplus retrieve list as its page keeps it (the conversation's fields under the
 * names the page updates), which its holders read as {@link com.cyvaza.youplus.im.beans.ConversationItem}.
 */
public class ConversationItem extends com.cyvaza.youplus.im.beans.ConversationItem {
    public int imClient;
    public String nickName;
    public String avatar;
    public String ext1;
    public String formatTime;
    public String content;
    public int lockState;
    public long time;
}
