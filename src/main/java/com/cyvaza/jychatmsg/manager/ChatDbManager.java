package com.cyvaza.jychatmsg.manager;

import com.cyvaza.framework.db.data.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the chat page that is open, in the order its rows show them; the chat message
 * adapter reads its rows from here.
 */
public class ChatDbManager {

    private static final ChatDbManager INSTANCE = new ChatDbManager();

    private final List<ChatInfo> messages = new ArrayList<>();

    public static ChatDbManager getInstance() {
        return INSTANCE;
    }

    public List<ChatInfo> getMessageList() {
        return messages;
    }

    public int getMessageCount() {
        return messages.size();
    }
}
