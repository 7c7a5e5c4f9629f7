package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.view.View;

/** The banner's delayed flip: plays the flip of its two views when its delay is over. */
class DelayedFlipTask implements Runnable {

    private final LiveBannerIndicatorPresenter presenter;
    private final View frontView;
    private final View behindView;
    private final long duration;

    DelayedFlipTask(LiveBannerIndicatorPresenter presenter, View frontView, View behindView, long duration) {
        this.presenter = presenter;
        this.frontView = frontView;
        this.behindView = behindView;
        this.duration = duration;
    }

    @Override
    public void run() {
        presenter.playFlipAnimation(frontView, behindView, duration);
    }
}
