package com.cyvaza.chatbubble;

import com.cyvaza.libs.im.bean.ChatBubbleBean;

/**
 * A chat bubble as a message row shows it: its id ({@code categoryId}), picture and the nine-patch
 * files of its left (received) and right (sent) side, and its text colour; empty: the default
 * bubble.
 */
public class ChatBubbleSelection {
    public String categoryId = "";
    public String imageUrl;
    public String leftFile;
    public String rightFile;
    public String textColor;

    public ChatBubbleSelection() {
    }

    public ChatBubbleSelection(ChatBubbleBean bean) {
        categoryId = bean.getId();
        imageUrl = bean.getBubbleUrl();
        leftFile = bean.getLeftBubbleFile();
        rightFile = bean.getRightBubbleFile();
        textColor = bean.getTextColor();
    }
}
