package com.cyvaza.topic.activity;

import android.content.Intent;
import android.view.View;

/** The detail page's comment button: the comment page opens for the topic. */
class SendClickListener implements View.OnClickListener {

    private final TopicDetailActivity page;

    SendClickListener(TopicDetailActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.startActivity(new Intent(page, TopicSendCommentActivity.class).putExtra("topicId", page.topicId));
    }
}
