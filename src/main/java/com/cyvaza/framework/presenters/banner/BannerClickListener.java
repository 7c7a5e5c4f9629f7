package com.cyvaza.framework.presenters.banner;

import android.view.View;

/** Hears taps on a title bar's elements besides its screen (JY_BannerPresenter.addListener). */
public interface BannerClickListener {

    void onBannerClick(View view, int element);
}
