package com.cyvaza.youplus.moment.fragment;

import android.view.View;

/** The bad-network page's button: the list of the fragment's type asks again. */
class NetworkRetryListener implements View.OnClickListener {

    private final MomentFragment fragment;

    private final int type;

    NetworkRetryListener(MomentFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadData();
    }
}
