/*
 * Trigger with action code 1000, which LinkTriggerListView.onTriggerViewBound passes over without
 * extra handling.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：首页
 */
public class HomeTrigger extends LiveRoomTrigger {

    public HomeTrigger() {
        super(1000);
    }
}
