/*
 * Plain trigger with code 1501; LinkTriggerListView's 1501 decoration and events reach only
 * LinkApplyTriggerHandler instances.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：申请连麦
 */
public class LinkApplyTrigger extends LiveRoomTrigger {

    public LinkApplyTrigger() {
        super(1501);
    }
}
