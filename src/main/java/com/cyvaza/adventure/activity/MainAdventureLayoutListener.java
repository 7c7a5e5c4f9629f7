package com.cyvaza.adventure.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * The adventure page's bottom tabs laid out: the page's content ends above them (its bottom margin
 * is the tab bar's height); heard once.
 */
class MainAdventureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MainAdventureActivity activity;

    MainAdventureLayoutListener(MainAdventureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.contentLayout.getLayoutParams();
        params.bottomMargin = activity.tabLayout.getHeight();
        activity.contentLayout.setLayoutParams(params);
    }
}
