package com.cyvaza.gallery;

import androidx.viewpager.widget.ViewPager;

/** The big photo pager turned: its indicator checks the page's button (ids are page indexes). */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final JY_PhotoPreviewActivity activity;

    PageChangeListener(JY_PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.indicatorGroup.check(position);
    }
}
