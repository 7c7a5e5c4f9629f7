package com.cyvaza.truewords.fragment;

import android.view.View;

import com.cyvaza.truewords.activity.message.MyMessageListActivity;

import syvelio.mage.jump.builder.JumpBuilder;

/** The recommend tab's notice of unread replies: a tap opens the message list with the new ones, as the "my truth" tab does. */
public class NoticeClickListener implements View.OnClickListener {

    private final TrueWordsRecommendFragment fragment;

    public NoticeClickListener(TrueWordsRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRecommendNotice(false);
        new JumpBuilder(MyMessageListActivity.class).putObject("hasNewMessage", true).go(fragment);
    }
}
