package com.cyvaza.profile.activity;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/** The baihe profile's toolbar title (the nickname) shows once the header is collapsed. */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final BaiheProfileActivity activity;

    AppBarOffsetListener(BaiheProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean collapsed = -verticalOffset >= appBarLayout.getTotalScrollRange();
        activity.titleText.setText(collapsed && activity.userInfo != null ? activity.userInfo.nickname : "");
        activity.titleText.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
    }
}
