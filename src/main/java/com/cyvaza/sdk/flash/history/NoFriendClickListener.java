package com.cyvaza.sdk.flash.history;

import android.view.View;

import com.cyvaza.sdk.flash.base.listener.ClickCallback;

/** The button of the record page's empty state: loads the records again from page 1. */
public class NoFriendClickListener extends ClickCallback {

    private final FCFlahChatRecordAcitivity activity;

    public NoFriendClickListener(FCFlahChatRecordAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        activity.loadRecords(true);
    }
}
