package com.cyvaza.chatbubble;

import com.cyvaza.libs.im.bean.ChatBubbleBean;

/** A chat bubble of the bubble catalogue (the resource pack's), as the sent rows name it. */
public class ChatBubble extends ChatBubbleSelection {

    public ChatBubble() {
    }

    public ChatBubble(ChatBubbleBean bean) {
        super(bean);
    }
}
