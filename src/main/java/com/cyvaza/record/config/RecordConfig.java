package com.cyvaza.record.config;

import android.app.Activity;

import syvelio.mage.jump.builder.ActivityJumpBuilder;

import com.cyvaza.record.JY_RecordBaseActivity;
import com.cyvaza.record.RecordVideoActivity;
import com.cyvaza.record.callback.RecordCallback;

/**
 * What the page that asked for a recording is told when the user confirms the recorded video
 * (the preview page's "ok").
 */
public class RecordConfig {

    public interface RecordListener {
        void onRecordFinish();
    }

    private static final RecordConfig INSTANCE = new RecordConfig();

    private RecordListener recordListener;

    public static RecordConfig getInstance() {
        return INSTANCE;
    }

    public RecordListener getRecordListener() {
        return recordListener;
    }

    /** Opens the record page; the preview's "ok" then tells the callback and drops the config. */
    public void startRecord(Activity activity, final RecordCallback callback) {
        recordListener = new RecordListener() {
            @Override
            public void onRecordFinish() {
                callback.onReady();
            }
        };
        JY_RecordBaseActivity.recordConfig = this;
        ActivityJumpBuilder.create(RecordVideoActivity.class).go(activity);
    }
}
