package com.cyvaza.sdk.flash.history;

/** Blurs the record list behind the hint layer once the list has its size. */
public class BlurBackgroundTask implements Runnable {

    private final FCFlahChatRecordAcitivity activity;

    public BlurBackgroundTask(FCFlahChatRecordAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.applyBlurBackground();
        }
    }
}
