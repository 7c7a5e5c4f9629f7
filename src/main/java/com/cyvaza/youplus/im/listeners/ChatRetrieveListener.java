package com.cyvaza.youplus.im.listeners;

import org.json.JSONObject;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

/** A locked conversation's unlock: done (the conversation as it now stands), held back (an interceptor's answer) or refused. */
public interface ChatRetrieveListener {
    void onConversationUnlockSuccess(CIM_Conversation conversation);

    void onConversationUnlockInterceptor(JSONObject response);

    void onConversationUnlockFail(String toastMsg);
}
