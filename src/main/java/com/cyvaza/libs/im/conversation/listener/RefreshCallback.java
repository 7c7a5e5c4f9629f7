/*
 * Declares a single no-argument method, onRefresh, that passes nothing back.
 */
package com.cyvaza.libs.im.conversation.listener;

public interface RefreshCallback {
    void onRefresh();
}
