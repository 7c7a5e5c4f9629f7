package com.cyvaza.topic.activity;

import android.view.View;

/** The comment page's send button: the comment is sent (shared or not); the backend refuses an empty one. */
class SendCommentClickListener implements View.OnClickListener {

    private final TopicSendCommentActivity page;

    SendCommentClickListener(TopicSendCommentActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.presenter.sendComment(page, page.topicId, page.commentEdit.getText().toString(), page.shareable);
    }
}
