/*
 * Marker trigger that only passes action code 1301 to LiveRoomTrigger; LinkTriggerListView has no
 * branch for it.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：进入个人资料页
 */
public class ProfileTrigger extends LiveRoomTrigger {

    public ProfileTrigger() {
        super(1301);
    }
}
