package com.cyvaza.live.sdk.jy.ui.livelist.helper;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;

import com.cyvaza.live.sdk.base.ui.roomlist.callback.RoomListCallback;

/** Loads a JY list page's rooms again from the first page, for the entrance (order source) given. */
public class LiveListLoader {

    private final ABTRefreshLoadMoreFragment page;

    public LiveListLoader(ABTRefreshLoadMoreFragment page) {
        this.page = page;
    }

    public void load(RoomListCallback callback, String orderSource) {
        callback.setOrderSource(orderSource);
        page.startRefresh();
    }
}
