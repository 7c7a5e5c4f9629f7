package com.cyvaza.youplus.vod.record.sdk.recorder;

import android.app.Activity;

import com.cyvaza.youplus.vod.record.sdk.callback.VideoRecordCallback;

import syvelio.mage.jump.builder.JumpBuilder;

/** Opens the app's video recorder (the page "JYRecordVideoActivity") for a new moment. */
public class VideoRecorder {

    private final VideoRecordCallback callback;

    public VideoRecorder(VideoRecordCallback callback) {
        this.callback = callback;
    }

    public void startRecord(Activity activity) {
        if (!JumpBuilder.create("JYRecordVideoActivity").go(activity)) {
            callback.onRecordUnavailable();
        }
    }
}
