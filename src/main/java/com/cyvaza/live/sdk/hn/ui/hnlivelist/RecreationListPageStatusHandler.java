package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import com.cyvaza.live.sdk.hn.ui.hnlivelist.callback.RecreationListCallback;

import syvelio.app.base.template.list.PageStatusHandler;

/** The entertainment list's status pages: a failed request shows the error page. */
class RecreationListPageStatusHandler implements PageStatusHandler {

    private final HNLiveBlindRecreationListFragment fragment;

    RecreationListPageStatusHandler(HNLiveBlindRecreationListFragment fragment, RecreationListCallback callback) {
        this.fragment = fragment;
    }

    @Override
    public void onPageEmpty() {
        fragment.showEmptyStatus();
    }

    @Override
    public void onPageError() {
        fragment.showErrorStatus();
    }
}
