package com.cyvaza.wish;

import android.view.View;

/**
 * The publish page's picture cell: the picker opens.
 */
class PicAddClickListener implements View.OnClickListener {

    private final WishPublishActivity activity;

    PicAddClickListener(WishPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPicPicker();
    }
}
