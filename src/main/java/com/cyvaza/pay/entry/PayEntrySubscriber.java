package com.cyvaza.pay.entry;

import android.app.Activity;

import rx.Subscriber;

/**
 * The pay entry page's delayed step: the page, which only passes through (no animation), closes.
 */
class PayEntrySubscriber extends Subscriber<String> {

    private final Activity activity;

    PayEntrySubscriber(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(String s) {
        activity.finish();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
