package com.cyvaza.adventure.fragment;

import android.content.DialogInterface;

/** The task page's "收下奖励" confirmed: the reward is taken. */
class RewardConfirmListener implements DialogInterface.OnClickListener {

    private final DoTaskFragment fragment;

    RewardConfirmListener(DoTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.taskPresenter.receiveReward();
    }
}
