package com.cyvaza.sdk.flash.history;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The record list's rows: all of one type (0, FCMyChatRecordViewHolder). */
public class ChatRecordAdapterCallback extends ItemViewTypeProvider {

    public ChatRecordAdapterCallback(FCFlahChatRecordAcitivity activity) {
    }
}
