package com.cyvaza.framework.video;

import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.libs.txvideo.list.VideoPlayerView;

/**
 * Plays a video in the page's player view (the first VideoPlayerView on the page); the video
 * playing there, asked for again, goes on.
 */
public class VideoPlayHelper {

    private final JY_Activity activity;

    private String playingId;

    public VideoPlayHelper(JY_Activity activity) {
        this.activity = activity;
    }

    public void play(String url, String id) {
        VideoPlayerView view = find(activity.getWindow().getDecorView());
        if (view == null || id.equals(playingId) && view.getPlayer() != null && view.getPlayer().isPlaying()) {
            return;
        }
        playingId = id;
        view.play(url, false);
    }

    private static VideoPlayerView find(View view) {
        if (view instanceof VideoPlayerView) {
            return (VideoPlayerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VideoPlayerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
