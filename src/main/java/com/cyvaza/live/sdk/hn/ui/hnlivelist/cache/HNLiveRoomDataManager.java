package com.cyvaza.live.sdk.hn.ui.hnlivelist.cache;

import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendList;

/** Keeps the room list page's last tabs, which its tab bar reads. */
public class HNLiveRoomDataManager {

    private static final HNLiveRoomDataManager INSTANCE = new HNLiveRoomDataManager();

    private RecommendList roomList = new RecommendList();

    public static HNLiveRoomDataManager getInstance() {
        return INSTANCE;
    }

    public RecommendList getRoomList() {
        return roomList;
    }

    public void setRoomList(RecommendList roomList) {
        this.roomList = roomList;
    }
}
