package com.cyvaza.live.sdk.base.ui.advert;

import rx.Subscriber;

/**
 * The advert page's timer: each tick pages on to the next advert, after the last back to the first.
 */
class AutoPageSubscriber extends Subscriber<Integer> {

    private final LiveUIAdActivity activity;

    AutoPageSubscriber(LiveUIAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Integer ignored) {
        int count = activity.viewPager.getAdapter() == null ? 0 : activity.viewPager.getAdapter().getCount();
        if (count > 1) {
            activity.viewPager.setCurrentItem((activity.currentPage + 1) % count);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
