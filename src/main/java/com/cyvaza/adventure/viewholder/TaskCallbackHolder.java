package com.cyvaza.adventure.viewholder;

import android.content.DialogInterface;

/** The server's notice on a system task taken, confirmed: on to the task page. */
class TaskCallbackHolder implements DialogInterface.OnClickListener {

    private final SystemTaskViewHolder holder;

    TaskCallbackHolder(SystemTaskViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.onReceiveTaskSuccess();
    }
}
