package com.cyvaza.wish;

import android.view.View;

/**
 * The reply page's reply button: the input panel opens.
 */
class ReplyButtonListener implements View.OnClickListener {

    private final WishReplyActivity activity;

    ReplyButtonListener(WishReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReplyInput();
    }
}
