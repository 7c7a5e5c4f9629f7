package com.cyvaza.wish;

import android.view.View;

import com.cyvaza.wish.presenter.WishTypesRequest;

/**
 * The wish page's wish button: the wish types are asked for again, which open the type page.
 */
class WishButtonListener implements View.OnClickListener {

    private final WishActivity activity;

    WishButtonListener(WishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.wishStartTime = System.currentTimeMillis();
        new WishTypesRequest().send(activity);
    }
}
