package com.cyvaza.libs.txvideo.record.callback;

/**
 * Single no-argument callback; implementers react to the notification alone.
 */
public interface RecordCallback {
    void onAction();

    /** The preview page's name for the notification: the recording is done. */
    default void onComplete() {
        onAction();
    }
}
