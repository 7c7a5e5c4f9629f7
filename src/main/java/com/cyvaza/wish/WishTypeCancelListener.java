package com.cyvaza.wish;

import android.view.View;

/**
 * The type page's cancel: it closes.
 */
class WishTypeCancelListener implements View.OnClickListener {

    private final WishTypeActivity activity;

    WishTypeCancelListener(WishTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
