package com.cyvaza.libs.im.chatdetail.callback;

import com.cyvaza.sdk.im.db.entity.ChatMessage;

/**
 * What MessageSender reports about one sent message: its upload finished, the server's copy of
 * it, or the reason it failed.
 */
public interface MessageCallback {
    void onSendComplete(ChatMessage message);

    void onSendSuccess(ChatMessage sentMessage);

    void onSendFailure(ChatMessage message, String reason);
}
