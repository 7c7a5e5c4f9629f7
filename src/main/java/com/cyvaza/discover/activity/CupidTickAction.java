package com.cyvaza.discover.activity;

import rx.functions.Action1;

/**
 * The cupid page's countdown tick, each second until the day is over.
 */
public class CupidTickAction implements Action1<String> {

    private final CupidShootActivity activity;

    public CupidTickAction(CupidShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String tag) {
        if (!activity.isFinishing()) {
            activity.updateCountdown();
        }
    }
}
