package com.cyvaza.welcome.splash;

import android.os.CountDownTimer;

import com.cyvaza.welcome.R;

/**
 * The skip label's countdown: each tick keeps the time left (for a pause and resume) and shows the
 * seconds begun (2.4 s left shows 3); at the end the splash closes.
 */
class SplashCountDownTimer extends CountDownTimer {

    private final SplashADActivity activity;

    SplashCountDownTimer(SplashADActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.lastTime = millisUntilFinished;
        activity.skipView.setText(activity.getResString(R.string.jy_splash_skip) + (millisUntilFinished + 999) / 1000);
    }

    @Override
    public void onFinish() {
        activity.lastTime = 0;
        activity.skipAd();
    }
}
