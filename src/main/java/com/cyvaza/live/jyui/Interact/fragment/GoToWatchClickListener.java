package com.cyvaza.live.jyui.Interact.fragment;

import android.view.View;

/**
 * The empty sent gift list's button: back to the live list that opened the records, to watch a live.
 */
class GoToWatchClickListener implements View.OnClickListener {

    private final GiftSendFragment fragment;

    GoToWatchClickListener(GiftSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
