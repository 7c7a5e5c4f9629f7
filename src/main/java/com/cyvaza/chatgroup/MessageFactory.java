package com.cyvaza.chatgroup;

import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupSystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of each room while it is open (one list per room id, which the room's adapter
 * shows), and the default messages of a room without any.
 */
public class MessageFactory {

    private static final Map<String, List<ChatGroupMessage>> MESSAGES = new HashMap<>();

    public static synchronized List<ChatGroupMessage> getMessages(String groupId) {
        List<ChatGroupMessage> list = MESSAGES.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(groupId, list);
        }
        return list;
    }

    /** The room's default message (its welcome), as a system row. */
    public static List<ChatGroupMessage> createDefaultMessages(String defaultMessage) {
        List<ChatGroupMessage> list = new ArrayList<>();
        if (defaultMessage != null && !defaultMessage.isEmpty()) {
            ChatGroupSystemMessage message = new ChatGroupSystemMessage();
            message.setText(defaultMessage);
            list.add(message);
        }
        return list;
    }
}
