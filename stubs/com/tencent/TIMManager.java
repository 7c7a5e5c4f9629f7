// Stand-in for Tencent's IM SDK (TIM, no registry serves it): a small in-process IM. No IM server is
// reachable, so this process is the whole of it: TIMManager keeps the logged-in user, the
// conversations and the message listeners; TIMGroupManager keeps the groups (owner, members, who is
// silenced until when). Sending a message checks the sender and stores it in its conversation; as in
// the SDK, a user's own messages are not handed to its listeners, and no other user is connected, so
// the listeners hear nothing. Callbacks come at once, on the calling thread.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Logs the user in; an empty identifier or signature fails (6017). */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, TIMGroupManager.describe(6017));
            return;
        }
        loginUser = identifier;
        callback.onSuccess();
    }

    /** The logged-in user's identifier, "" when no one is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** Drops the conversation and its messages; false when there was none. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }
}
