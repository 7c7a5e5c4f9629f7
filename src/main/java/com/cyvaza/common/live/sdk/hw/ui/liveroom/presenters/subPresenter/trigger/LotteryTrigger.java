/*
 * Marker trigger that only passes action code 1701 to LiveRoomTrigger; LinkTriggerListView has no
 * branch for it.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：抽奖
 */
public class LotteryTrigger extends LiveRoomTrigger {

    public LotteryTrigger() {
        super(1701);
    }
}
