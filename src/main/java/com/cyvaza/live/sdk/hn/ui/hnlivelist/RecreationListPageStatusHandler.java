package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import com.cyvaza.live.sdk.hn.ui.hnlivelist.callback.RecreationListCallback;

/** The entertainment list's status pages, as the friends list's. */
class RecreationListPageStatusHandler extends BlindListPageStatusHandler {

    RecreationListPageStatusHandler(HNLiveBlindRecreationListFragment fragment, RecreationListCallback callback) {
        super(fragment, callback);
    }
}
