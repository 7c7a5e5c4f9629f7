package com.cyvaza.wish;

import android.view.View;

import com.cyvaza.utils.ToastUtils;
import com.cyvaza.wish.bean.WishResultResponse;
import com.cyvaza.wish.presenter.ReplySubmitRequest;

/**
 * The reply's send: a reply that is not blank goes to the wish shown.
 */
class ReplySubmitListener implements View.OnClickListener {

    private final WishReplyActivity activity;
    private final WishResultResponse resultResponse;
    private final int type;

    ReplySubmitListener(WishReplyActivity activity, WishResultResponse resultResponse, int type) {
        this.activity = activity;
        this.resultResponse = resultResponse;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        String content = activity.replyEdit.getEditableText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showToast(R.string.jy_wish_reply_warn_null, false);
        } else {
            new ReplySubmitRequest().send(activity, resultResponse.resultMessage, type, 1, content);
        }
    }
}
