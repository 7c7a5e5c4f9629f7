package com.cyvaza.sdk.flash.history.holder;

import android.view.View;

import com.cyvaza.sdk.flash.base.listener.ClickCallback;
import com.cyvaza.sdk.flash.history.FCFlahChatRecordAcitivity;
import com.cyvaza.sdk.flash.history.bean.ChatRecordData;

/** A record row's click: asks whether to delete the record the row shows now. */
public class ItemClickListener extends ClickCallback {

    private final FCMyChatRecordViewHolder holder;
    private final ChatRecordData data;

    public ItemClickListener(FCMyChatRecordViewHolder holder, ChatRecordData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onViewClick(View view) {
        int index = holder.getAdapterPosition();
        if (index >= 0 && holder.getActivity() instanceof FCFlahChatRecordAcitivity) {
            ((FCFlahChatRecordAcitivity) holder.getActivity()).showDeleteDialog(index);
        }
    }
}
