package com.cyvaza.record.callback;

/** What a page that asked for a recording is told once the user confirms the video (the preview's "ok"). */
public interface RecordCallback {
    void onReady();
}
