package com.cyvaza.chatgroup.contract;

import android.content.Context;

import com.cyvaza.chatgroup.bean.GroupMember;

import java.util.List;

/** The member list page as its presenter sees it. */
public interface MemberListView {
    Context getContext();

    void showToast(String message);

    void needShowProgress();

    void needDismissProgress();

    void onMembersLoaded(List<GroupMember> members);

    void onLoadComplete();
}
