/*
 * Callback for taps on chat messages and for selecting a message, with an optional extra tag
 * string.
 */
package com.cyvaza.libs.im.chatdetail.callback;

import com.cyvaza.sdk.im.db.entity.ChatMessage;

public interface ChatMessageActionListener {
    void onMessageClick(ChatMessage messageClicked);
    void onMessageSelected(ChatMessage messageSelected, String tag);
    void onMessageSelected(ChatMessage messageSelected);
}
