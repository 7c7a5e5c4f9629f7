package com.cyvaza.sdk.flash.widget;

import android.os.CountDownTimer;

/**
 * 倒计时控件的计时：每个间隔把剩余秒数与圆环的角度（与剩余时间成比例）交给控件；
 * 结束时圆环清空，控件恢复可点，并通知控件的监听
 */
class CountDownTicker extends CountDownTimer {

    private final FCCountDownTextView view;
    private final long total;

    CountDownTicker(FCCountDownTextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.total = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.progress = millisUntilFinished / 1000f;
        view.sweepAngle = total <= 0 ? 0 : (int) (360 * millisUntilFinished / total);
        view.invalidate();
    }

    @Override
    public void onFinish() {
        view.progress = 0;
        view.sweepAngle = 0;
        view.invalidate();
        view.setClickable(true);
        if (view.listener != null) {
            view.listener.onCountDownFinish();
        }
    }
}
