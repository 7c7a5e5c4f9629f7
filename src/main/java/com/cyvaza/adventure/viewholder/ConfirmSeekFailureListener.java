package com.cyvaza.adventure.viewholder;

import android.content.DialogInterface;

/** A seek task one published that failed the review, confirmed: its page. */
class ConfirmSeekFailureListener implements DialogInterface.OnClickListener {

    private final MyCompleteAdventureViewHolder holder;

    ConfirmSeekFailureListener(MyCompleteAdventureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.openTask(com.cyvaza.adventure.activity.ReleasedSeekRewardDetailActivity.class);
    }
}
