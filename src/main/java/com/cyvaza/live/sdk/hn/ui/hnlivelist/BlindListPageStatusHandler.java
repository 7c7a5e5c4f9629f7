package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import com.cyvaza.live.sdk.base.ui.roomlist.callback.RoomListCallback;

import syvelio.app.base.template.list.PageStatusHandler;

/** The friends list's status pages: an empty answer shows the empty page. */
class BlindListPageStatusHandler implements PageStatusHandler {

    private final HNLiveBlindListFragment fragment;

    BlindListPageStatusHandler(HNLiveBlindListFragment fragment, RoomListCallback callback) {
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
