package com.cyvaza.live.sdk.base.ui.widget;

import android.os.CountDownTimer;

/**
 * Runs a countdown view's time down: the seconds left and the ring's arc shrink with it; at the end
 * the view shows 0 with no ring and tells its listener.
 */
class CountDownTicker extends CountDownTimer {

    private final LiveCountDownTextView view;
    private final long total;

    CountDownTicker(LiveCountDownTextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.total = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.countDownValue = (millisUntilFinished + 999) / 1000;
        view.sweepAngle = total <= 0 ? 0 : (int) (360 * millisUntilFinished / total);
        view.invalidate();
    }

    @Override
    public void onFinish() {
        view.countDownValue = 0;
        view.sweepAngle = 0;
        view.invalidate();
        if (view.countDownListener != null) {
            view.countDownListener.onCountDownFinished();
        }
    }
}
