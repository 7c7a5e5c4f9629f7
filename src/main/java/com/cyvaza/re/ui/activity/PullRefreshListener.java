package com.cyvaza.re.ui.activity;

import com.yalantis.phoenix.PullToRefreshView;

/** The refresh page's pull-down: reloads the list from its first page (refresh). */
class PullRefreshListener implements PullToRefreshView.OnRefreshListener {

    private final BaseRecyclerViewRefreshActivity activity;

    PullRefreshListener(BaseRecyclerViewRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
