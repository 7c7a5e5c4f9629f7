package com.cyvaza.topic.activity;

/** The comment button's surround: as the button. */
class SendLayoutClickListener extends SendClickListener {

    SendLayoutClickListener(TopicDetailActivity page) {
        super(page);
    }
}
