package com.cyvaza.adventure.viewholder;

import android.content.DialogInterface;

/** An offer task one published that failed the review, confirmed: its page. */
class ConfirmOfferFailureListener implements DialogInterface.OnClickListener {

    private final MyCompleteAdventureViewHolder holder;

    ConfirmOfferFailureListener(MyCompleteAdventureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.openTask(com.cyvaza.adventure.activity.ReleasedOfferRewardDetailActivity.class);
    }
}
