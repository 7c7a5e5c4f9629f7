package com.cyvaza.lib.profile.callback;

/**
 * onUpload passes a path and a data string; onCancel2 takes nothing.
 */
public interface ActionCallback {
    void onUpload(String path, String data);

    void onCancel2();

    /** The failure under the name that the upload handlers give it: hands on to onCancel2. */
    default void onRequestFailed() {
        onCancel2();
    }
}
