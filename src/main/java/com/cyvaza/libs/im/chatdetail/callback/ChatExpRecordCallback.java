package com.cyvaza.libs.im.chatdetail.callback;

import com.cyvaza.sdk.im.db.entity.ChatMessage;

import java.util.List;

/**
 * The chat's experience record ({@link MessageLoadCallback}) under the chat page's names: the
 * messages with the newest one's time, or none.
 */
public interface ChatExpRecordCallback extends MessageLoadCallback {

    void getChatExpRecordSucces(List<ChatMessage> messages, long lastMessageTime);

    void getChatExpRecordFail();

    @Override
    default void onMessagesLoaded(List<ChatMessage> messageList, long time) {
        getChatExpRecordSucces(messageList, time);
    }

    @Override
    default void onLoadEmpty() {
        getChatExpRecordFail();
    }
}
