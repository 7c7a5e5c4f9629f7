package com.cyvaza.sdk.flash.history;

import android.view.View;

import com.cyvaza.sdk.flash.base.listener.ClickCallback;

/** The hint layer's button: asks the backend to open the kept-back records. */
public class RecordLayerClickListener extends ClickCallback {

    private final FCFlahChatRecordAcitivity activity;

    public RecordLayerClickListener(FCFlahChatRecordAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        activity.chatRecordPresenter.unlockRecords(activity, activity.chatRecordAdapter.getRecordId());
    }
}
