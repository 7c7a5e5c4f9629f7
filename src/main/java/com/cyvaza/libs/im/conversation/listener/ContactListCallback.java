/*
 * Receives the list of contact rows that ContactsPresenter builds from each response.
 */
package com.cyvaza.libs.im.conversation.listener;

import com.cyvaza.libs.im.conversation.bean.ConversationItem;

import java.util.List;

public interface ContactListCallback {
    void onContactsLoaded(List<ConversationItem> itemList);
}
