package com.cyvaza.youplus.contact;

import android.view.View;

import com.cyvaza.youplus.data.UPlusDataManager2;

/** The empty page's tap: the first page is loaded again. */
class RecentlyViewedEmptyClickListener implements View.OnClickListener {

    private final URecentlyViewedActivity activity;

    RecentlyViewedEmptyClickListener(URecentlyViewedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UPlusDataManager2.getInstance().setPage(1);
        activity.loadData();
    }
}
