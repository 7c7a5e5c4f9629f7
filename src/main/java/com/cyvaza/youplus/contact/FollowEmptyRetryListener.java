package com.cyvaza.youplus.contact;

import android.view.View;

/** The empty page's tap: the list is loaded again from its first page. */
class FollowEmptyRetryListener implements View.OnClickListener {

    private final UFollowMeFragment page;

    FollowEmptyRetryListener(UFollowMeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onRefresh();
    }
}
