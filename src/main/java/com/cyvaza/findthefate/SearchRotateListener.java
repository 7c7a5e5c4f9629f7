package com.cyvaza.findthefate;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 找缘分页的搜索图标：随动画的角度转动。
 */
class SearchRotateListener implements ValueAnimator.AnimatorUpdateListener {

    private final SearchFateActivity page;

    SearchRotateListener(SearchFateActivity page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        page.searchIcon.setRotation((Integer) animation.getAnimatedValue());
    }
}
