package com.cyvaza.sdk.vc.timer.core.callback;

/** A countdown: a tick every interval with the time gone and the time left, then onFinish. */
public interface CountdownCallback {
    void onTick(long elapsedMillis, long remainMillis);

    void onFinish();
}
