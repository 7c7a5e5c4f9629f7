package com.cyvaza.live.sdk.base.ui.liveroom.manager;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveMissionBean;

import java.util.ArrayList;
import java.util.List;

/** The room's missions, in the order the mission panel shows them. */
public class LiveMissionManager {

    private static final LiveMissionManager INSTANCE = new LiveMissionManager();

    private final List<LiveMissionBean> missions = new ArrayList<>();

    public static LiveMissionManager getInstance() {
        return INSTANCE;
    }

    public LiveMissionBean getMission(int position) {
        return missions.get(position);
    }

    public int getMissionCount() {
        return missions.size();
    }
}
