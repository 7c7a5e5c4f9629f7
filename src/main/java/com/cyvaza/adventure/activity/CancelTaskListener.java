package com.cyvaza.adventure.activity;

import android.content.DialogInterface;

/** The withdrawal confirmed: the seek task is withdrawn. */
class CancelTaskListener implements DialogInterface.OnClickListener {

    private final ReleasedSeekRewardDetailActivity activity;

    CancelTaskListener(ReleasedSeekRewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.taskController.cancelTask();
    }
}
