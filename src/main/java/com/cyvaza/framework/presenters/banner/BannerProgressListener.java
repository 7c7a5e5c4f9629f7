package com.cyvaza.framework.presenters.banner;

import com.nineoldandroids.animation.ValueAnimator;

/** Moves the title bar's progress bar along its animation. */
class BannerProgressListener implements ValueAnimator.AnimatorUpdateListener {

    private final JY_BannerPresenter presenter;

    BannerProgressListener(JY_BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        presenter.progressBar.setProgress((Integer) animation.getAnimatedValue());
    }
}
