package com.cyvaza.youplus.moment.fragment;

import android.view.View;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * The empty page of one's own moments ("发布动态"): opens the short video recorder (route
 * JYRecordVideoActivity) to publish one. The other lists' empty pages do nothing.
 */
class EmptyClickListener implements View.OnClickListener {

    private final MomentFragment fragment;

    private final int type;

    EmptyClickListener(MomentFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == MomentFragment.TYPE_MINE) {
            JumpBuilder.create("JYRecordVideoActivity").go(fragment);
        }
    }
}
