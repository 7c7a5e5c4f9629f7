package com.cyvaza.baihe.message.holder;

import android.view.View;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

/** 百合会话行：打开这个会话的聊天。 */
public class ItemClickListener implements View.OnClickListener {

    private final ConversationUIBaiheViewHolder holder;
    private final CIM_Conversation conversation;

    public ItemClickListener(ConversationUIBaiheViewHolder holder, CIM_Conversation conversation) {
        this.holder = holder;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        holder.getActivity().openConversation(conversation);
    }
}
