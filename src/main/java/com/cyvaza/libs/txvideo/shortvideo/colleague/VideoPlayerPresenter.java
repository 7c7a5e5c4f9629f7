/*
 * Puts a VideoPlayerView on the short-video screen. The player is built from host.getContext() in
 * the constructor, so the host must supply a Context by then. bindVideo plays the bean's videoUrl,
 * and the host forwards its lifecycle through onResume, onPause and onDestroy.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague;

import android.view.View;

import com.cyvaza.libs.txvideo.list.VideoPlayerView;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoPresenter;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;

public class VideoPlayerPresenter extends VideoPresenter {
    private VideoPlayerView playerView;

    public VideoPlayerPresenter(VideoHost host) {
        super(host);
        playerView = new VideoPlayerView(host.getContext());
        playerView.setVideoPlayListener(new VideoPlayerView.VideoPlayListener() {
            @Override
            public void onFirstFrame() {
                // Sent as soon as the player reports its first frame, with no Bundle.
                host.onEvent(VideoHost.EVENT_VIDEO_COMPLETE, null);
            }
        });
    }

    @Override
    public View getView() {
        return playerView;
    }

    @Override
    public void bindVideo(JYLDynamicVideoBean videoBean) {
        playerView.play(videoBean.videoUrl, false);
    }

    public void onResume(){
        playerView.onResume();
    }

    public void onPause(){
        playerView.onPause();
    }

    public void onDestroy(){
        playerView.onDestroy();
    }
}
