package com.cyvaza.youplus.contact;

import android.view.View;

import com.cyvaza.youplus.data.UPlusDataManager2;

/** The bad-network page's retry: the first page is loaded again. */
class RecentlyViewedNetworkErrorClickListener implements View.OnClickListener {

    private final URecentlyViewedActivity activity;

    RecentlyViewedNetworkErrorClickListener(URecentlyViewedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UPlusDataManager2.getInstance().setPage(1);
        activity.loadData();
    }
}
