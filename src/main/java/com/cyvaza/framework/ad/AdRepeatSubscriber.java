package com.cyvaza.framework.ad;

import rx.Subscriber;

/** Each tick of the ad screen's countdown turns to the next ad page, from the last back to the first. */
class AdRepeatSubscriber extends Subscriber<Integer> {

    private final AdActivity activity;

    AdRepeatSubscriber(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Integer ignored) {
        int count = activity.viewPager.getAdapter() == null ? 0 : activity.viewPager.getAdapter().getCount();
        if (count > 1) {
            activity.viewPager.setCurrentItem((activity.currentPage + 1) % count, true);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
