package com.cyvaza.lib.square.v2.dynamicmain.callback;

public interface DynamicMsgView {
    /**
     * A single callback carrying one int argument, passed as id.
     */
    void onCount(int id);

    /** {@link #onCount} under the count presenter's name. */
    default void showMsgCount(int count) {
        onCount(count);
    }
}
