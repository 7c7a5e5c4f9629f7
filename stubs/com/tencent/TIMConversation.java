// Stand-in for Tencent's IM SDK (TIM, no registry serves it): a small in-process IM (see TIMManager).
// A conversation with a user (C2C) or a group: it keeps the messages sent in it and the last one read.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessage lastRead;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends the message as the logged-in user: fails when no one is logged in (6014), the message is
     * empty (6001), the group is unknown or the sender not in it (10010, 10007) or silenced (10017).
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        int code = user.isEmpty() ? 6014 : msg.getElementCount() == 0 ? 6001
                : type == TIMConversationType.Group ? TIMGroupManager.getInstance().checkSpeaker(peer, user) : 0;
        if (code != 0) {
            callback.onError(code, TIMGroupManager.describe(code));
            return;
        }
        msg.sender = user;
        msg.conversation = this;
        msg.timestamp = System.currentTimeMillis() / 1000;
        messages.add(msg);
        callback.onSuccess(msg);
    }

    public void setReadMessage(TIMMessage msg) {
        lastRead = msg;
    }

    @Override
    public String toString() {
        return "TIMConversation{" + type + ", " + peer + ", " + messages.size() + " messages"
                + (lastRead == null ? "" : ", read to " + lastRead.timestamp()) + "}";
    }
}
