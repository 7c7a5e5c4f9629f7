package com.cyvaza.topic.activity;

import android.view.View;

import com.cyvaza.vote.R;

/** The comment page's share mark: a tap turns sharing the comment on or off. */
class ShareClickListener implements View.OnClickListener {

    private final TopicSendCommentActivity page;

    ShareClickListener(TopicSendCommentActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.shareable = !page.shareable;
        page.shareImage.setImageResource(page.shareable ? R.drawable.jy_fatecircle_topic_shareable
                : R.drawable.jy_fatecircle_topic_unshareable);
    }
}
