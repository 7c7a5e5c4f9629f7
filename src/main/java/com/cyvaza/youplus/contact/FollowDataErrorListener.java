package com.cyvaza.youplus.contact;

import android.view.View;

/** The buy-the-service page's tap: the list is loaded again from its first page. */
class FollowDataErrorListener implements View.OnClickListener {

    private final UFollowMeFragment page;

    FollowDataErrorListener(UFollowMeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onRefresh();
    }
}
