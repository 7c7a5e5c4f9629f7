package com.cyvaza.profile.activity;

import android.view.View;

import com.cyvaza.lib.profile.view.JYFMyAlignTextView;

/** The monologue's expand arrow shows while the collapsed text is cut at its line limit. */
class EllipsizeListener implements JYFMyAlignTextView.EllipsizeListener {

    private final BaiheProfileActivity activity;

    EllipsizeListener(BaiheProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEllipsize(boolean ellipsized) {
        if (ellipsized) {
            activity.noteSwitchImage.setVisibility(View.VISIBLE);
        }
    }
}
