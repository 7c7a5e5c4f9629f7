/*
 * Gift panel adapter for lover gifts whose page list holds one LoverGiftPanel, built from the room
 * fragment alone or together with a certificate gift panel.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.adapters;

import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseGiftPanelAdapter;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.HNLiveUILoverCertGiftPanel;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.lover.LoverGiftPanel;

/**
 * 礼物面板适配器
 */
public class HNLiveUILoverGiftPanelAdapter extends LiveUIBaseGiftPanelAdapter {


    public HNLiveUILoverGiftPanelAdapter(LiveRoomBaseFragment roomFragment, boolean isRoomHost) {
        // Clearing first leaves the lover gift panel as the only page.
        pages.clear();
        pages.add(new LoverGiftPanel(roomFragment));
    }


    /**
     * Same single page as the other constructor, but this panel is also handed the given
     * certificate gift panel.
     */
    public HNLiveUILoverGiftPanelAdapter(LiveRoomBaseFragment roomFragment, HNLiveUILoverCertGiftPanel loverCertGiftPanel, boolean isRoomHost) {
        pages.clear();

        pages.add(new LoverGiftPanel(roomFragment,loverCertGiftPanel));
    }

}
