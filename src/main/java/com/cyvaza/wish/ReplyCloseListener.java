package com.cyvaza.wish;

import android.view.View;

/**
 * The reply page's close: it closes.
 */
class ReplyCloseListener implements View.OnClickListener {

    private final WishReplyActivity activity;

    ReplyCloseListener(WishReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
