package com.cyvaza.live.sdk.jy.ui.livelist;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvaza.live.sdk.base.ui.widget.banner.BannerClickListener;

/** The matchmaker list's banner: its left button goes back. */
class BannerBackListener implements BannerClickListener {

    private final Activity activity;

    BannerBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onBannerClick(View v, int index) {
        if (index == 0) {
            activity.finish();
        }
    }
}
