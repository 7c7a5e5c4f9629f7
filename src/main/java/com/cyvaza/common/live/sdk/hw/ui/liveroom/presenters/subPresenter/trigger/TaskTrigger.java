/*
 * Trigger with action code 1801, which LinkTriggerListView.onTriggerViewBound passes over without
 * extra handling.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * 直播间触发动作：查看任务
 */
public class TaskTrigger extends LiveRoomTrigger {

    public TaskTrigger() {
        super(1801);
    }
}
