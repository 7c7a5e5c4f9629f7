package com.cyvaza.framework.presenters.banner;

import android.content.Context;
import android.view.View;

/**
 * The screen that a JY_BannerPresenter's title bar belongs to: its context for resources, and the
 * taps on the bar's elements (JY_BannerPresenter.ELEMENT_*). A tap arrives as
 * onBannerElementClick; a screen overrides whichever of the tap names it uses, each hands the tap
 * on to the next.
 */
public interface BannerCallback {

    Context getContext();

    default void onBannerElementClick(View view, int element) {
        onBannerButtonClick(view, element);
    }

    default void onBannerButtonClick(View view, int element) {
        onBannerClick(view, element);
    }

    default void onBannerClick(View view, int element) {
        onBannerItemClick(view, element);
    }

    default void onBannerItemClick(View view, int element) {
        onClick(view, element);
    }

    default void onClick(View view, int element) {
        onItemClicked(view, element);
    }

    default void onItemClicked(View view, int element) {
        onItemClick(view, element);
    }

    default void onItemClick(View view, int element) {
        onNavigationClick(view, element);
    }

    default void onNavigationClick(View view, int element) {
        notifyListeners(view, element);
    }

    /** The bar's element tapped, under the name some screens hear it by. */
    default void notifyListeners(View view, int element) {
        onBannerActionClick(view, element);
    }

    /** The bar's element tapped, under the name the member club's pages hear it by. */
    default void onBannerActionClick(View view, int element) {
    }

    /** A tap on the bar that no element took, under the name the wish pages hear it by. */
    default void onNothing() {
    }

    /** The bar's title tapped, under the name the sesame credit pages hear it by. */
    default void onTitleClick() {
    }

    /** The bar's custom action. */
    /** The page's banner is set up (nothing by default). */
    default void onPageReady() {
    }

    /** The banner is set up, under the name the expression shop's pages hear it by. */
    default void onBannerReady() {
    }

    /** The bar's right button, under the name the find-the-fate pages hear it by. */
    default void onRightClick() {
    }

    /** The bar's event, under the name the appearance PK list hears it by. */
    default void onBannerEvent() {
    }

    default void onBannerCustomAction() {
    }

    /** A tap on the bar's extra element, which the screen added itself. */
    default void onBannerExtraClick() {
    }

    /** The bar has been shown. */
    default void onBannerShown() {
    }

    /** The bar has been closed by its screen. */
    default void onBannerClosed() {
    }

    /** The bar has been taken off its screen. */
    default void onBannerDetach() {
    }

    /** The bar's content has been changed by its screen. */
    default void onBannerUpdate() {
    }

    /** The bar's action, under the name the list templates 003 hear it by. */
    default void onBannerAction() {
    }

    default void onBannerHidden() {
    }

    default void onBannerTitleClick() {
    }

    /** The bar's right button tapped, under the name the status identify page hears it by. */
    default void onBannerRightClick() {
    }

    /** The bar's refresh, under the name the gold diamond wires page hears it by. */
    default void onBannerRefresh() {
    }

    /** The screen has closed (the youplus moment page's name). */
    default void onPageClosed() {
    }
}
