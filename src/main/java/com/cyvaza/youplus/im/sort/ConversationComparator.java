package com.cyvaza.youplus.im.sort;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

import java.util.Comparator;

/**
 * Sticky conversations first, then the latest first.
 */
public class ConversationComparator implements Comparator<CIM_Conversation> {

    @Override
    public int compare(CIM_Conversation a, CIM_Conversation b) {
        if (a.isStick() != b.isStick())
            return a.isStick() ? -1 : 1;
        return Long.compare(b.getTime(), a.getTime());
    }
}
