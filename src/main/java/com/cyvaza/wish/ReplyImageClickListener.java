package com.cyvaza.wish;

import android.view.View;

import com.cyvaza.wish.presenter.ReplyTypeRequest;

/**
 * The wish's picture on the reply page: another wish of the type is asked for.
 */
class ReplyImageClickListener implements View.OnClickListener {

    private final WishReplyActivity activity;
    private final int type;

    ReplyImageClickListener(WishReplyActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        new ReplyTypeRequest().send(activity, type);
    }
}
