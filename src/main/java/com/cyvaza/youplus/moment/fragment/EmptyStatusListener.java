package com.cyvaza.youplus.moment.fragment;

import android.view.View;

/** The empty page's button: the list asks again. */
class EmptyStatusListener implements View.OnClickListener {

    private final MomentFragment fragment;

    EmptyStatusListener(MomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadData();
    }
}
