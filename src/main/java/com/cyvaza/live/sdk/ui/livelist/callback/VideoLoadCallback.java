package com.cyvaza.live.sdk.ui.livelist.callback;

import com.cyvaza.live.sdk.ui.officialservice.bean.VideoItem;

/** Told the video that a request for it answered. */
public interface VideoLoadCallback {

    void onVideoLoaded(VideoItem item);
}
