package com.cyvaza.youplus.vod.record.sdk.callback;

/** What the video recorder tells its page: the recorder could not be opened. */
public interface VideoRecordCallback {

    void onRecordUnavailable();
}
