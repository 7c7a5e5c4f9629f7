package com.cyvaza.chatgroup.behavior;

import android.content.Context;

import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.bean.JoinResult;

import java.util.List;

/** The group list page as its presenters see it: the groups (rows of cards) and a join's result. */
public interface ChatGroupListView {
    Context getContext();

    void needShowProgress();

    void needDismissProgress();

    void showInfoToast(String text);

    void showErrorToast(String text);

    void showGroupList(List<List<ChatGroupListItem>> groups);

    void onJoinSuccess(JoinResult join);
}
