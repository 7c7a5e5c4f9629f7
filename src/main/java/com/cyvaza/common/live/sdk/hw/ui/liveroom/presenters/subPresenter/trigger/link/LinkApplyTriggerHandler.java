/*
 * Trigger with action code 1501 that LinkTriggerListView recognises by type. It calls
 * decorateTriggerView while creating the 1501 button, onLinkMicEvent for event type 1009, and
 * onTriggerClick from onTriggerViewBound.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.link;

import com.cyvaza.common.live.protocol.events.linkmac.LinkMicEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;

/**
 * 直播间触发动作：申请连麦的处理
 */
public class LinkApplyTriggerHandler extends LiveRoomTrigger {

    public LinkApplyTriggerHandler() {
        super(1501);
    }

    /**
     * 通过这个方法去设置指令性的按钮装饰
     */
    public LiveTriggerView2 decorateTriggerView(LiveRoomTrigger trigger, LiveTriggerView2 triggerView) {

        // LinkTriggerListView stores whatever this returns in place of the inflated view.
        return null;
    }

    public void onLinkMicEvent(LinkMicEvent linkEvent, LiveTriggerView2 triggerView) {

    }

    public void bindViewIndex(LiveTriggerView2 triggerView, int position) {

    }

    public void onTriggerClick(LiveTriggerView2 triggerView, LiveRoomTrigger trigger) {

    }
}
