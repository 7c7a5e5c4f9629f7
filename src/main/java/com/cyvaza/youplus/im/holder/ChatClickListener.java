package com.cyvaza.youplus.im.holder;

import android.view.View;

import com.cyvaza.youplus.im.ChatActivity;
import com.cyvaza.youplus.im.beans.ConversationItem;

import syvelio.mage.jump.launcher.ActivityLauncher;

/** The chat button of an open conversation: the youplus chat with that user. */
class ChatClickListener implements View.OnClickListener {

    private final ChatRetrieveHolder holder;
    private final ConversationItem item;

    ChatClickListener(ChatRetrieveHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.create(ChatActivity.class)
                .putExtra("uid", String.valueOf(item.uid))
                .putExtra("chat_category", "com.cyvaza.im.uplus")
                .launch(holder.getActivity());
    }
}
