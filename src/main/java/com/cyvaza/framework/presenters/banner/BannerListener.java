package com.cyvaza.framework.presenters.banner;

/**
 * A screen's title bar callback ({@link BannerCallback}) under the name some screens implement:
 * they hear a tap as onBannerClick, and the bar's right action as onBannerRightAction.
 */
public interface BannerListener extends BannerCallback {

    /** The bar's right action (nothing by default). */
    default void onBannerRightAction() {
    }
}
