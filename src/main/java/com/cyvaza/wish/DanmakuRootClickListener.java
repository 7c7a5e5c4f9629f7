package com.cyvaza.wish;

import android.view.View;

/**
 * A tap outside the danmaku page's input closes the page.
 */
class DanmakuRootClickListener implements View.OnClickListener {

    private final WishDanmakuPublishActivity activity;

    DanmakuRootClickListener(WishDanmakuPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
