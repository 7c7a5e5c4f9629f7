/*
 * Trigger with action code 1201, named in both LinkTriggerListView.createTriggerView and
 * onTriggerViewBound without extra handling.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：分享
 */
public class ShareTrigger extends LiveRoomTrigger {

    public ShareTrigger() {
        super(1201);
    }
}
