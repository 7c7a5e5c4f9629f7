package com.cyvaza.profile.activity;

import android.view.View;

import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;

/** The car upload page's title bar, its clicks to the page's banner callback. */
class CarTitleBannerPresenter extends JY_BannerPresenter {

    CarTitleBannerPresenter(UploadCarInfoActivity page, BannerCallback callback, View root) {
        super(callback, root);
    }
}
