package com.cyvaza.discover.activity;

import androidx.annotation.NonNull;

import com.cyvaza.framework.presenters.refresh.RefreshCallback;

import syvelio.framework.refresh2.listener.OnRefreshListener;

/** The who-looked-at-me list's pull down: the page loads its list again. */
class VisitorLoginClickListener implements OnRefreshListener {

    private final RefreshCallback page;

    VisitorLoginClickListener(RefreshCallback page) {
        this.page = page;
    }

    @Override
    public void onRefresh(@NonNull syvelio.framework.refresh2.api.RefreshCallback refreshLayout) {
        page.onRefresh();
    }
}
