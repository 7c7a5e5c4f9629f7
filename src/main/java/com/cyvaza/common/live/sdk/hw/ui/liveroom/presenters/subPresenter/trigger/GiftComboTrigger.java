/*
 * Trigger with action code 2202, which LinkTriggerListView.onTriggerViewBound lists among the
 * codes it leaves unhandled.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：礼物连击
 */
public class GiftComboTrigger extends LiveRoomTrigger {

    public GiftComboTrigger() {
        super(2202);
    }
}
