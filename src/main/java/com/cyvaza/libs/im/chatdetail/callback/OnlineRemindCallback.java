/*
 * Receives one boolean saying whether the online-remind setting is on.
 */
package com.cyvaza.libs.im.chatdetail.callback;

public interface OnlineRemindCallback {
    void onRemindResult(boolean enabled);
}
