package com.cyvaza.baihe.message.holder;

import android.view.View;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

/** 百合会话行的长按交给页面（删除会话）。 */
public class ItemLongClickListener implements View.OnLongClickListener {

    private final ConversationUIBaiheViewHolder holder;
    private final CIM_Conversation conversation;

    public ItemLongClickListener(ConversationUIBaiheViewHolder holder, CIM_Conversation conversation) {
        this.holder = holder;
        this.conversation = conversation;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.getActivity().onConversationLongClick(conversation);
        return true;
    }
}
