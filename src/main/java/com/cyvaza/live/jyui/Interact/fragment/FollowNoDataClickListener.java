package com.cyvaza.live.jyui.Interact.fragment;

import android.view.View;

/**
 * The empty follow list's button: back to the live list that opened the records, to find someone to follow.
 */
class FollowNoDataClickListener implements View.OnClickListener {

    private final FollowListFragment fragment;

    FollowNoDataClickListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
