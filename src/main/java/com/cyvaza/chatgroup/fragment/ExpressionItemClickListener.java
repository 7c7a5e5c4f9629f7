package com.cyvaza.chatgroup.fragment;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.bean.message.ChatGroupGifImageMessage;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.view.express.listeners.OnExpressionItemClickListener;

/** An animated expression picked: it becomes an expression message to the room. */
class ExpressionItemClickListener implements OnExpressionItemClickListener {

    private final ChatGroupEmojiFragment fragment;

    ExpressionItemClickListener(ChatGroupEmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ExpressionItemBean expressionItem) {
        ChatGroupActivity activity = (ChatGroupActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        ChatGroupGifImageMessage message = new ChatGroupGifImageMessage();
        message.initGif(activity, activity.chatGroup.groupId, 1001, "", ChatGroupGifImageMessage.toJson(expressionItem));
        activity.addMessage(message);
        activity.refreshMessages();
        activity.hideAdditionLayout();
    }
}
