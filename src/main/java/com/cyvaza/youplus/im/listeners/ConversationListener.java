package com.cyvaza.youplus.im.listeners;

import android.content.Context;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

import java.util.List;

/**
 * Hears the youplus conversation list load: the page's conversations, or the error to show.
 */
public interface ConversationListener {

    Context getContext();

    void onConversationsLoaded(List<CIM_Conversation> conversations);

    void onConversationsChanged();

    void onShowError(String toastMsg);

    void needShowLoading();

    void needDismissLoading();
}
