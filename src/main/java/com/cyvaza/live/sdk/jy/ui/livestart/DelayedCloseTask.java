package com.cyvaza.live.sdk.jy.ui.livestart;

/** Closes the start page (after the keyboard has gone). */
class DelayedCloseTask implements Runnable {

    private final JYLiveStartActivity activity;

    DelayedCloseTask(JYLiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
