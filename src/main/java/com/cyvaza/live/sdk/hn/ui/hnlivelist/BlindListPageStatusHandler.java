package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import syvelio.app.base.template.list.PageStatusHandler;
import syvelio.app.base.template.list.RefreshLoadMorePage;

/** A room list's status pages (the friends list's; the entertainment list's is a subclass): an empty answer shows the empty page, a failed request the error page. */
class BlindListPageStatusHandler implements PageStatusHandler {

    private final RefreshLoadMorePage page;

    BlindListPageStatusHandler(RefreshLoadMorePage page, Object callback) {
        this.page = page;
    }

    @Override
    public void onPageEmpty() {
        page.showEmptyStatus();
    }

    @Override
    public void onPageError() {
        page.showErrorStatus();
    }
}
