package com.cyvaza.libs.framework.template;

import android.view.View;
import android.widget.FrameLayout;

import syvelio.framework.layout.PageStatusLayout;

/**
 * The names the app's list screens and fragments use for the list page's hooks: the list
 * templates hand each page hook on to one of these, so a screen overrides the one it knows.
 */
public interface JYFListPartHooks {

    default View createNetErrorView(PageStatusLayout statusLayout) {
        return createBadNetView(statusLayout);
    }

    default View createBadNetView(PageStatusLayout statusLayout) {
        return createLoadFailView(statusLayout);
    }

    default View createLoadFailView(PageStatusLayout statusLayout) {
        return null;
    }

    /** The list's empty page (null: the template's own). */
    default View getEmptyView(PageStatusLayout statusLayout) {
        return null;
    }

    /** The list's error page (null: the template's own). */
    default View getErrorView(PageStatusLayout statusLayout) {
        return null;
    }

    default void initTitleBar(FrameLayout part) {
    }

    default void onCreateTopBar(FrameLayout part) {
    }

    default void initTitleView(FrameLayout part) {
    }

    default void initTitleLayout(FrameLayout part) {
    }

    default void initHeader(FrameLayout part) {
    }

    default void initContentOverlay(FrameLayout part) {
    }

    /** The list's title bar (the message list's tabs). */
    default void addTitleView(FrameLayout part) {
    }

    /** The notice bar above the list (the message list's notice and float advert). */
    default void addNotificationView(FrameLayout part) {
    }

    /** Readies the notice bar: it is emptied, so a page adds its notice once. */
    default void setupNotificationContainer(FrameLayout part) {
        part.removeAllViews();
    }
}
