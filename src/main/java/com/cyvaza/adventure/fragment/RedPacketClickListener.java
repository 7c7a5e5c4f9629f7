package com.cyvaza.adventure.fragment;

import android.view.View;

/** The task page's unopened red packet: the reward is asked to be taken. */
class RedPacketClickListener implements View.OnClickListener {

    private final DoTaskFragment fragment;

    RedPacketClickListener(DoTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.taskPresenter.openRedPacket();
    }
}
