package com.cyvaza.re.ui.fragment;

import com.yalantis.phoenix.PullToRefreshView;

/** The list base's pull-down: loads the list again (refresh, ignored while a load runs). */
class RecyclerRefreshListener implements PullToRefreshView.OnRefreshListener {

    private final AbsRefreshRecyclerViewFragment fragment;

    RecyclerRefreshListener(AbsRefreshRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
