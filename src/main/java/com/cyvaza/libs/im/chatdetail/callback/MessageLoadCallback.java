/*
 * Receives a loaded message list with a timestamp, or a notice that nothing was loaded.
 */
package com.cyvaza.libs.im.chatdetail.callback;

import java.util.List;

import com.cyvaza.sdk.im.db.entity.ChatMessage;

public interface MessageLoadCallback {
    void onMessagesLoaded(List<ChatMessage> messageList, long time);
    void onLoadEmpty();
}
