package com.cyvaza.chatgroup;

import android.view.View;

import com.cyvaza.chatgroup.presenters.ChatGroupDetailPresenter;

/** The detail page's leave button: leaves the group. */
class LeaveClickListener implements View.OnClickListener {

    private final ChatGroupDetailActivity activity;

    LeaveClickListener(ChatGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ChatGroupDetailPresenter().leave(activity, activity.groupItem.groupId);
    }
}
