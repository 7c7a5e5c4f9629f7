package com.cyvaza.findthefate;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 找缘分页的爱心：从屏幕上方落下 burstOffset；找到缘分时落定后开始跳动。
 */
class SearchHeartListener implements ValueAnimator.AnimatorUpdateListener {

    private final SearchFateActivity page;

    SearchHeartListener(SearchFateActivity page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = page.heartView.getLayoutParams();
        if (params != null && params.width != page.heartSize) {
            params.width = page.heartSize;
            params.height = page.heartSize;
            page.heartView.setLayoutParams(params);
        }
        page.heartView.setX(page.heartX);
        page.heartView.setY(page.heartY + (Float) animation.getAnimatedValue());
        if (animation.getAnimatedFraction() >= 1f && page.matched) {
            page.startPulse();
        }
    }
}
