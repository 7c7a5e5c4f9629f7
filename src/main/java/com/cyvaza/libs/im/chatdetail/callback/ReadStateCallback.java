/*
 * Receives a message id together with the read flag applied to it.
 */
package com.cyvaza.libs.im.chatdetail.callback;

public interface ReadStateCallback {
    void onReadStateChanged(String messageId, boolean read);
}
