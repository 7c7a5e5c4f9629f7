/*
 * Marker trigger that only passes action code 2101 to LiveRoomTrigger, with no fields or
 * overrides.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：投票
 */
public class VoteTrigger extends LiveRoomTrigger {

    public VoteTrigger() {
        super(2101);
    }
}
