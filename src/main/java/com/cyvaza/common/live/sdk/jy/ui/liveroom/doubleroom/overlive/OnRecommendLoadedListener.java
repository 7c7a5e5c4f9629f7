package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.overlive;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;

import java.util.ArrayList;

/** The rooms that {@link LiveRecommendLoader} loaded (heard only when the list came). */
public interface OnRecommendLoadedListener {

    void onRecommendLoaded(ArrayList<JYLiveRoomInfo> rooms);
}
