package com.cyvaza.adventure.viewholder;

import android.content.DialogInterface;

/** A task one answered that failed the review, confirmed: its page, to see the answer. */
class ConfirmDoTaskFailureListener implements DialogInterface.OnClickListener {

    private final MyCompleteAdventureViewHolder holder;

    ConfirmDoTaskFailureListener(MyCompleteAdventureViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.openTask(com.cyvaza.adventure.activity.DoTaskActivity.class);
    }
}
