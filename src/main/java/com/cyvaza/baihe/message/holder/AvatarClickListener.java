package com.cyvaza.baihe.message.holder;

import android.view.View;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.mage.jump.builder.JumpBuilder;

/** 百合会话行的头像：未锁定时打开这位百合用户的资料页（来源 92）。 */
public class AvatarClickListener implements View.OnClickListener {

    private final ConversationUIBaiheViewHolder holder;
    private final CIM_Conversation conversation;

    public AvatarClickListener(ConversationUIBaiheViewHolder holder, CIM_Conversation conversation) {
        this.holder = holder;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        if (conversation.islock()) {
            return;
        }
        JumpBuilder.create("BaiheProfileActivity")
                .put("uid", conversation.getOtherSidePushId())
                .put("brandID", conversation.getPlatform())
                .put("src", 92)
                .go(holder.getActivity());
    }
}
