/*
 * Reports a first and last position together with the isLastement flag.
 */
package com.cyvaza.libs.im.conversation.listener;

public interface PositionCallback {
    void onPositionChanged(int firstPosition, int lastPosition, boolean isLastement);
}
