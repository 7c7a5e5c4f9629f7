package com.cyvaza.discover.activity;

import rx.functions.Action1;

/**
 * The cupid page's countdown start, a second after the page finds a shot active.
 */
public class CupidStartAction implements Action1<String> {

    private final CupidShootActivity activity;

    public CupidStartAction(CupidShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String tag) {
        if (!activity.isFinishing()) {
            activity.updateCountdown();
        }
    }
}
