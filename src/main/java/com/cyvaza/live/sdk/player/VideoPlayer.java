package com.cyvaza.live.sdk.player;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** An on-demand video player shown in a video view, and what it tells of its playing. */
public interface VideoPlayer {

    void init(TXCloudVideoView view, Context context);

    void setListener(Listener listener);

    void setVideoUrl(String url);

    /** Starts the video set (or goes on after a pause). */
    void play();

    void pause();

    void stop();

    /** Goes to a point of the video, in seconds. */
    void seekTo(int seconds);

    boolean isPlaying();

    void setFullScreen(boolean fullScreen);

    void release();

    interface Listener {

        /** The video's first picture is shown: it plays. */
        void onPlayBegin();

        /** Where the video is, of its whole length (both in milliseconds). */
        void onProgress(int progressMs, int durationMs);

        void onPaused();

        void onEnd();

        void onError();
    }
}
