/*
 * Single callback that passes on one message string.
 */
package com.cyvaza.lib.profile.callback;

public interface MessageCallback {
    void onMessage(String message);
}
