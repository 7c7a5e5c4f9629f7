/*
 * onStart fires when an action begins, then onResult carries a key and two values.
 */
package com.cyvaza.lib.profile.callback;

public interface ProfileActionCallback {
    void onStart();

    void onResult(String key, String v1, String v2);
}
