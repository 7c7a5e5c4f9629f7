package com.cyvaza.chatgroup;

import com.cyvaza.chatgroup.adapters.ChatGroupListAdapter;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.presenters.ChatGroupJoinPresenter;

import java.util.List;

/** A tapped group card: it becomes the pending group and is joined. */
class GroupItemClickListener implements ChatGroupListAdapter.OnGroupClickListener {

    private final ChatGroupListActivity activity;
    private final List<List<ChatGroupListItem>> groups;

    GroupItemClickListener(ChatGroupListActivity activity, List<List<ChatGroupListItem>> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public void onGroupClick(int position, int itemPosition) {
        activity.pendingGroup = groups.get(position).get(itemPosition);
        new ChatGroupJoinPresenter().join(activity, activity.pendingGroup.groupId, 0);
    }
}
