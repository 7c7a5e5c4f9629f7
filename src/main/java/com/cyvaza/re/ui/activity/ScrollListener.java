package com.cyvaza.re.ui.activity;

import android.view.View;

import com.cundong.recyclerview.a_2;

/**
 * The refresh page's end-of-list listener: scrolled to the last row while the page has more and
 * is not loading, it shows the loading footer and asks the page for the next one (loadMore); the
 * page clears loading in finishRefresh.
 */
class ScrollListener extends a_2 {

    private final BaseRecyclerViewRefreshActivity activity;

    ScrollListener(BaseRecyclerViewRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        if (activity.loading || !activity.hasMore) {
            return;
        }
        activity.loading = true;
        activity.showLoading();
        activity.loadMore();
    }
}
