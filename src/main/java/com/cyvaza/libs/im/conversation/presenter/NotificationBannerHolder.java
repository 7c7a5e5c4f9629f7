package com.cyvaza.libs.im.conversation.presenter;

import android.view.View;

import syvelio.app.base.fragments.ABFragment;

/**
 * The message tab's notice banner: the banner holder of {@link com.cyvaza.lib.mine.mine.presenter.NotificationBannerHolder},
 * without a close listener.
 */
public class NotificationBannerHolder extends com.cyvaza.lib.mine.mine.presenter.NotificationBannerHolder {

    public NotificationBannerHolder(View rootView) {
        super(rootView, null);
    }

    /** Loads the banner's adverts and shows them (as showBanner). */
    public void loadBanner(ABFragment fragment) {
        showBanner(fragment);
    }
}
