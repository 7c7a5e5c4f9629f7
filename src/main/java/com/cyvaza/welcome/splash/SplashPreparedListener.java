package com.cyvaza.welcome.splash;

import android.media.MediaPlayer;

/**
 * Sizes the splash video view to the prepared video, so it measures at the video's aspect.
 */
class SplashPreparedListener implements MediaPlayer.OnPreparedListener {

    private final SplashADActivity activity;

    SplashPreparedListener(SplashADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
    }
}
