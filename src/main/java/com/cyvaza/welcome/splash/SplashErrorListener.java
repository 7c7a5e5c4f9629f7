package com.cyvaza.welcome.splash;

import android.media.MediaPlayer;

/**
 * A video that cannot play closes the splash as a skip would.
 */
class SplashErrorListener implements MediaPlayer.OnErrorListener {

    private final SplashADActivity activity;

    SplashErrorListener(SplashADActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.skipAd();
        return true;
    }
}
