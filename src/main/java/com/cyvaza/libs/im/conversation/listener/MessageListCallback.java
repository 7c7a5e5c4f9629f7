/*
 * Declares one method that passes on a loaded list of conversation entities.
 */
package com.cyvaza.libs.im.conversation.listener;

import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.List;

public interface MessageListCallback {
    void onMessagesLoaded(List<ConversationEntity> msgList);
}
