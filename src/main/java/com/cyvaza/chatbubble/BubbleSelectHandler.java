package com.cyvaza.chatbubble;

import com.cyvaza.chatbubble.cache.ChatBubbleSelectionStore;
import com.cyvaza.libs.im.setting.request.ChatBubbleRequest;

import java.util.List;

/**
 * A bubble chosen: the backend is asked to use it; one free to use becomes the user's bubble and
 * the list marks it.
 */
class BubbleSelectHandler implements ChatBubbleAdapter.OnBubbleSelectListener {
    private final ChatBubbleActivity activity;
    private final List<ChatBubbleBean> bubbles;

    BubbleSelectHandler(ChatBubbleActivity activity, List<ChatBubbleBean> bubbles) {
        this.activity = activity;
        this.bubbles = bubbles;
    }

    @Override
    public void onBubbleSelected(int position) {
        final ChatBubbleBean bubble = bubbles.get(position);
        new ChatBubbleRequest().useBubble(activity, bubble.id, "", new ChatBubbleRequest.FreeUseCallback() {
            @Override
            public void onFreeUseResult(boolean freeUse) {
                if (freeUse) {
                    ChatBubbleSelectionStore.setSelected(activity, activity.bubbleType, bubble);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
