package com.cyvaza.libs.im.chatdetail.callback;

import com.cyvaza.sdk.im.db.entity.ChatMessage;

/**
 * What the chat page hears of a message it sends: before it goes, and the sender's answers
 * ({@link MessageCallback}) under the page's names.
 */
public interface SendCallback extends MessageCallback {

    void onSendImBefore(ChatMessage message);

    void onSendIMSuccess(ChatMessage message);

    void onSendIMFail(ChatMessage message, String msg);

    @Override
    default void onSendComplete(ChatMessage message) {
    }

    @Override
    default void onSendSuccess(ChatMessage sentMessage) {
        onSendIMSuccess(sentMessage);
    }

    @Override
    default void onSendFailure(ChatMessage message, String reason) {
        onSendIMFail(message, reason);
    }
}
