package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

/**
 * <p>类型为 2300 的直播间触发器</p>
 * <p>The video room's expand trigger (type 2300, which the video room's expanded panel shows).</p>
 *
 */
public class VideoExpandTrigger extends LiveRoomTrigger {
    /**
     * Fixes this trigger's id at 2300; it adds no behaviour of its own.
     */
    public VideoExpandTrigger(){
        super(2300);
    }
}
