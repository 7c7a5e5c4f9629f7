/*
 * Trigger with action code 1001, which LinkTriggerListView.onTriggerViewBound passes over without
 * extra handling.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：音频状态
 */
public class MicStatusTrigger extends LiveRoomTrigger {

    public MicStatusTrigger() {
        super(1001);
    }
}
