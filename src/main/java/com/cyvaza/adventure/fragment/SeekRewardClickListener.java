package com.cyvaza.adventure.fragment;

import com.cyvaza.adventure.activity.SeekRewardDetailActivity;
import com.cyvaza.adventure.bean.SeekRewardBean;
import com.cyvaza.adventure.store.SeekRewardStore;
import com.cyvaza.templates.adapter.base.OnItemClickListener;

import syvelio.mage.jump.builder.ActivityLauncher;

/** A seek task row tapped: the task's page, not asking to pay at once. */
class SeekRewardClickListener implements OnItemClickListener {

    private final SeekRewardFragment fragment;

    SeekRewardClickListener(SeekRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        SeekRewardBean task = SeekRewardStore.getInstance().get(position);
        ActivityLauncher.of(SeekRewardDetailActivity.class)
                .withParam("taskid", task.taskId)
                .withParam("autoPayLayer", false)
                .start(fragment);
    }
}
