/*
 * Declares a single no-argument method, onSendSuccess, that carries no result.
 */
package com.cyvaza.libs.im.conversation.listener;

public interface MessageSendCallback {
    void onSendSuccess();
}
