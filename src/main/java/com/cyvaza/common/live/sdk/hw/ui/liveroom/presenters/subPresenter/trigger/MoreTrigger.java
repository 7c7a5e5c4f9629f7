/*
 * Marker trigger that only passes action code 1900 to LiveRoomTrigger, with no fields or
 * overrides.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：更多
 */
public class MoreTrigger extends LiveRoomTrigger {

    public MoreTrigger() {
        super(1900);
    }
}
