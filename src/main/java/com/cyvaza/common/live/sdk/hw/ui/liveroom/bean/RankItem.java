package com.cyvaza.common.live.sdk.hw.ui.liveroom.bean;

import com.cyvaza.live.protocol.model.LiveUser;

/**
 * One row of an HW room's rank list: the user and the diamonds that ranked them.
 */
public class RankItem {

    private LiveUser userInfo;
    private long rankValue;

    public LiveUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LiveUser userInfo) {
        this.userInfo = userInfo;
    }

    public long getRankValue() {
        return rankValue;
    }

    public void setRankValue(long rankValue) {
        this.rankValue = rankValue;
    }
}
