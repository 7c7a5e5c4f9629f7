package com.cyvaza.bindphone;

import android.app.Activity;

/** Closes the page (after the binding's success was shown). */
public class FinishRunnable implements Runnable {

    private final Activity activity;

    public FinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
