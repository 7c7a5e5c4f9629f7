package com.cyvaza.live.jyui.Interact.fragment;

import android.view.View;

/**
 * The empty guard list's button: back to the live list that opened the records, to find an anchor.
 */
class GoToFindClickListener implements View.OnClickListener {

    private final GuardListFragment fragment;

    GoToFindClickListener(GuardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
