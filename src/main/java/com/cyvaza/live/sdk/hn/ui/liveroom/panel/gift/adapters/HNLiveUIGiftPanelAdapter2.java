/*
 * Gift panel adapter with two pages for the given live room fragment: the regular gift list first,
 * then a backpack gift panel.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.adapters;

import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseGiftPanelAdapter;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.backpack.BackpackGiftPanel;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.list.HNLiveUIGiftListPanel;

/**
 * 礼物面板适配器
 */
public class HNLiveUIGiftPanelAdapter2 extends LiveUIBaseGiftPanelAdapter {

    /**
     * 构造礼物面板适配器
     * <p>
     * 此 HNLiveUIGiftPanelAdapter2 和 HNLiveUIGiftPanelAdapter 不同点在于会添加一个背包礼物面板
     * </p>
     *
     * @param roomFragment 礼物面板对应的直播间界面
     */
    public HNLiveUIGiftPanelAdapter2(LiveRoomBaseFragment roomFragment, boolean isRoomHost) {
        // Emptying the inherited page list first leaves exactly these two pages, in the order they
        // are added below.
        pages.clear();
        pages.add(new HNLiveUIGiftListPanel(roomFragment));
        // Added after the gift list, so the backpack is the second page.
        pages.add(new BackpackGiftPanel(roomFragment));
    }

}
