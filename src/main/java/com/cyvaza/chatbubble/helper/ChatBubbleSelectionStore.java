package com.cyvaza.chatbubble.helper;

/** {@link com.cyvaza.chatbubble.store.ChatBubbleSelectionStore} under the name the sent rows use. */
public class ChatBubbleSelectionStore extends com.cyvaza.chatbubble.store.ChatBubbleSelectionStore {
}
