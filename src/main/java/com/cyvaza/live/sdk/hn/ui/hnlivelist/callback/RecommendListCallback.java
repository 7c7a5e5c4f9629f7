package com.cyvaza.live.sdk.hn.ui.hnlivelist.callback;

import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendList;

/** What the room list page hears of its tabs. */
public interface RecommendListCallback {

    void onRoomListLoaded(RecommendList data);

    /** No tabs came back (or the request failed). */
    void showEmptyView();
}
