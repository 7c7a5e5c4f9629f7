/*
 * Trigger with action code 2201, which LinkTriggerListView names in both createTriggerView and
 * onTriggerViewBound without extra handling.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：礼物
 */
public class GiftTrigger extends LiveRoomTrigger {

    public GiftTrigger() {
        super(2201);
    }
}
