package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * <p>类型为 2300 的直播间触发器</p>
 *
 */
public class Trigger2300 extends LiveRoomTrigger {
    /**
     * Fixes this trigger's id at 2300; it adds no behaviour of its own.
     */
    public Trigger2300(){
        super(2300);
    }
}
