package com.cyvaza.adventure.fragment;

import com.cyvaza.adventure.activity.DoTaskActivity;
import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.store.OfferRewardStore;
import com.cyvaza.templates.adapter.base.OnItemClickListener;

import syvelio.mage.jump.builder.ActivityLauncher;

/** An offer task row tapped: its task page (the task's id, and whether it is a user's task). */
class OfferRewardClickListener implements OnItemClickListener {

    private final OfferRewardFragment fragment;

    OfferRewardClickListener(OfferRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        TaskBean task = OfferRewardStore.getInstance().get(position);
        ActivityLauncher.of(DoTaskActivity.class)
                .withParam("taskid", task.getTitle())
                .withParam("isrule", task.getTaskId())
                .start(fragment);
    }
}
