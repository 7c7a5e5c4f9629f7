/*
 * Gift panel adapter whose page list holds a single gift-list page for the given live room
 * fragment.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.adapters;

import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseGiftPanelAdapter;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.list.HNLiveUIGiftListPanel;

/**
 * 礼物面板适配器
 */
public class HNLiveUIGiftPanelAdapter extends LiveUIBaseGiftPanelAdapter {

    /**
     * 构造礼物面板适配器
     *
     * @param roomFragment 礼物面板对应的直播间界面
     */
    public HNLiveUIGiftPanelAdapter(LiveRoomBaseFragment roomFragment, boolean isRoomHost) {
        // The base class's page list is emptied first, so the gift list ends up as the only page.
        pages.clear();
        pages.add(new HNLiveUIGiftListPanel(roomFragment));
    }

}
