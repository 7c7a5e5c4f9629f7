package com.cyvaza.adventure.viewholder;

import android.content.DialogInterface;

/** The server's notice on a user's task taken, confirmed: on to the task page. */
class TaskAcceptedCallback implements DialogInterface.OnClickListener {

    private final CommonTaskViewHolder holder;

    TaskAcceptedCallback(CommonTaskViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.onReceiveTaskSuccess();
    }
}
