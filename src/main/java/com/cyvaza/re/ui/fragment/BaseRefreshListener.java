package com.cyvaza.re.ui.fragment;

import com.yalantis.phoenix.PullToRefreshView;

/** The paged list base's pull-down: loads the list again (refresh). */
class BaseRefreshListener implements PullToRefreshView.OnRefreshListener {

    private final BaseRefreshFragment fragment;

    BaseRefreshListener(BaseRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
