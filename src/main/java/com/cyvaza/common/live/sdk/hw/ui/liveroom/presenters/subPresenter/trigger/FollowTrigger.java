/*
 * Marker trigger that only passes action code 2001 to LiveRoomTrigger, adding no fields or
 * overrides.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：关注
 */
public class FollowTrigger extends LiveRoomTrigger {

    public FollowTrigger() {
        super(2001);
    }
}
