/*
 * Trigger with action code 1102, one of the codes LinkTriggerListView.onTriggerViewBound leaves
 * unhandled.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：连麦
 */
public class LinkMicTrigger extends LiveRoomTrigger {

    public LinkMicTrigger() {
        super(1102);
    }
}
