package com.cyvaza.lib.profile.callback;

/**
 * onUpload passes a path and a data string; onCancel2 takes nothing.
 */
public interface ActionCallback {
    void onUpload(String path, String data);

    void onCancel2();
}
