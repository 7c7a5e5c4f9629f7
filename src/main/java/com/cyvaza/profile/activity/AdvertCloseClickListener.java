package com.cyvaza.profile.activity;

import android.content.Context;
import android.view.View;

import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;

/** The education page's title bar: the banner presenter on the page's banner view, clicks to the callback. */
class AdvertCloseClickListener extends JY_BannerPresenter {

    AdvertCloseClickListener(Context context, BannerCallback callback, View root) {
        super(callback, root);
    }
}
