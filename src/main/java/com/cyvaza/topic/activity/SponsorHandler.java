package com.cyvaza.topic.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** After a kept topic (message 500): the topic is announced to the list and the sponsor page closes. */
class SponsorHandler extends Handler {

    private final TopicSponsorActivity page;

    SponsorHandler(TopicSponsorActivity page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 500) {
            page.sendLocalBroadcast(page.resultIntent);
            page.finish();
        }
    }
}
