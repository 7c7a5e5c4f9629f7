package com.cyvaza.youplus.contact;

import android.view.View;

/** The bad-network page's tap: the list is loaded again from its first page. */
class FollowNetworkRetryListener implements View.OnClickListener {

    private final UFollowMeFragment page;

    FollowNetworkRetryListener(UFollowMeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onRefresh();
    }
}
