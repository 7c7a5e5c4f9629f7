/*
 * Marker trigger that only passes action code 1502 to LiveRoomTrigger; LinkTriggerListView gives
 * 1502 no branch.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：额外的申请连麦
 */
public class ExtraApplyTrigger extends LiveRoomTrigger {

    public ExtraApplyTrigger() {
        super(1502);
    }
}
