package com.cyvaza.adventure.viewholder;

import android.view.View;

import com.cyvaza.adventure.activity.SeekRewardDetailActivity;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * A seek row's reward button: the task's detail page opens and asks to pay at once, with the row's
 * position ("index").
 */
class RewardButtonClickListener implements View.OnClickListener {

    private final SeekRewardViewHolder holder;

    RewardButtonClickListener(SeekRewardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JumpBuilder.create(SeekRewardDetailActivity.class)
                .putString("taskid", holder.data.taskId)
                .putObject("autoPayLayer", true)
                .putInt("index", holder.getAdapterPosition())
                .go(holder.getFragment());
    }
}
