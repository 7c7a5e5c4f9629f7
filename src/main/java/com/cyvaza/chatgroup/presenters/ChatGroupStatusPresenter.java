package com.cyvaza.chatgroup.presenters;

import com.cyvaza.chatgroup.behavior.ChatGroupListView;

/**
 * Refreshes the groups' state (their online counts) each time the list is shown again: the group
 * list read anew.
 */
public class ChatGroupStatusPresenter {

    public void refresh(ChatGroupListView view) {
        new ChatGroupListPresenter().loadGroups(view);
    }
}
