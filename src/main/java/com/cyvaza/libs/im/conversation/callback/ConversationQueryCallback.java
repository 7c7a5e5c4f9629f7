package com.cyvaza.libs.im.conversation.callback;

import com.cyvaza.libs.im.conversation.listener.MessageListCallback;

/**
 * The conversations that a conversation query finds (the chat page's name of
 * {@link MessageListCallback}).
 */
public interface ConversationQueryCallback extends MessageListCallback {
}
