package com.cyvaza.live.jyui.Interact.matchgroup.fragment;

import android.view.View;

/**
 * The no-network page's button: the match group list loads again.
 */
class NoNetClickListener implements View.OnClickListener {

    private final LiveRoomMatchGroupForNormalFragment fragment;

    NoNetClickListener(LiveRoomMatchGroupForNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRetry();
    }
}
