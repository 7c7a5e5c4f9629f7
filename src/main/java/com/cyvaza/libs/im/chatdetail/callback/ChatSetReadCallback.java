package com.cyvaza.libs.im.chatdetail.callback;

/**
 * A message marked read ({@link ReadStateCallback}) under the chat page's name.
 */
public interface ChatSetReadCallback extends ReadStateCallback {

    void onSetReadSuccess(String messageId, boolean success);

    @Override
    default void onReadStateChanged(String messageId, boolean read) {
        onSetReadSuccess(messageId, read);
    }
}
