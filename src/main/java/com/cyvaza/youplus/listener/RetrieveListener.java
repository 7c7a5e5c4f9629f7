package com.cyvaza.youplus.listener;

import com.cyvaza.youplus.im.model.ConversationItem;

import java.util.List;

/** The retrieve page as its loader sees it: a page of missed conversations (with the missed count), or an error. */
public interface RetrieveListener {
    void onConversationsLoaded(int missedCount, List<ConversationItem> conversations);

    void onLoadError(String errorMessage);
}
