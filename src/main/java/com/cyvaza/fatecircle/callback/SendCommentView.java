package com.cyvaza.fatecircle.callback;

import com.cyvaza.fatecircle.model.CommentData;

/** The comment page, told the comment kept (with how many it adds to the topic) or the refusal. */
public interface SendCommentView {
    void onSendCommentSuccess(CommentData model, int count);

    void onSendCommentFailed(String msg);

    void needDismissProgress();

    void needShowProgress();
}
