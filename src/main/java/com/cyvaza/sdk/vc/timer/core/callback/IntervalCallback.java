package com.cyvaza.sdk.vc.timer.core.callback;

/** A tick every interval, a given number of times (-1: until cancelled), then onFinish. */
public interface IntervalCallback {
    void onTick(int count);

    void onFinish();
}
