/*
 * Receives the single subscription row SubscribePresenter builds per response.
 */
package com.cyvaza.libs.im.conversation.listener;

import com.cyvaza.libs.im.conversation.bean.ConversationItem;

public interface MessageItemCallback {
    void onItemChanged(ConversationItem item);
}
