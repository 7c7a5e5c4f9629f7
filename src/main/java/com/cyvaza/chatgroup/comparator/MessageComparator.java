package com.cyvaza.chatgroup.comparator;

import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

import java.util.Comparator;

/** Orders a room's messages by their time, oldest first. */
public class MessageComparator implements Comparator<ChatGroupMessage> {
    @Override
    public int compare(ChatGroupMessage a, ChatGroupMessage b) {
        return Long.compare(a.getTimestamp(), b.getTimestamp());
    }
}
