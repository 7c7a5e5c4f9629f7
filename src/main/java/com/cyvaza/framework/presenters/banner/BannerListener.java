package com.cyvaza.framework.presenters.banner;

/**
 * A screen's title bar callback ({@link BannerCallback}) under the name some screens implement:
 * they hear a tap as onBannerClick (or onTopButtonClick), and the bar's right action as onBannerRightAction.
 */
public interface BannerListener extends BannerCallback {

    /** A tap on the bar's element, heard by some of these screens as onTopButtonClick. */
    @Override
    default void onBannerClick(android.view.View view, int element) {
        onTopButtonClick(view, element);
    }

    default void onTopButtonClick(android.view.View view, int element) {
        onBannerItemClick(view, element);
    }

    /** The bar's right action (nothing by default). */
    default void onBannerRightAction() {
    }

    /** A retry asked for by the screen's status view (nothing by default). */
    default void onRetry() {
    }
}
