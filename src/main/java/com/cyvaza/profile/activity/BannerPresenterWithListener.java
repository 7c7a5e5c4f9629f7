package com.cyvaza.profile.activity;

import android.view.View;

import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;

/** The estate page's title bar: the banner presenter on the page's banner view, clicks to the callback. */
class BannerPresenterWithListener extends JY_BannerPresenter {

    BannerPresenterWithListener(EstateIdentifyActivity page, BannerCallback callback, View root) {
        super(callback, root);
    }
}
