package com.cyvaza.chatbubble.cache;

import android.content.Context;

import com.cyvaza.chatbubble.ChatBubbleBean;
import com.cyvaza.libs.im.setting.bubble.ChatBubbleHelper;

/**
 * {@link com.cyvaza.chatbubble.store.ChatBubbleSelectionStore} under the name the bubble page
 * uses: the bubble the user has chosen (one for all chats; empty id: none, the default).
 */
public class ChatBubbleSelectionStore extends com.cyvaza.chatbubble.store.ChatBubbleSelectionStore {

    public static ChatBubbleBean getSelected(Context context, String bubbleType) {
        ChatBubbleBean bean = new ChatBubbleBean();
        bean.id = getSelectedBubbleId(context, "");
        return bean;
    }

    public static void setSelected(Context context, String bubbleType, ChatBubbleBean bubble) {
        ChatBubbleHelper.saveBubbleData(bubble.id);
    }
}
