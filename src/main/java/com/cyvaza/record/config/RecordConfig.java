package com.cyvaza.record.config;

/**
 * What the page that asked for a recording is told when the user confirms the recorded video
 * (the preview page's "ok").
 */
public class RecordConfig {

    public interface RecordListener {
        void onRecordFinish();
    }

    private RecordListener recordListener;

    public RecordListener getRecordListener() {
        return recordListener;
    }
}
