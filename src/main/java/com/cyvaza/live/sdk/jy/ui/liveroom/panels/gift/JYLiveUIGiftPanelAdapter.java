/*
 * Fills the gift panel's page list in a fixed order: user gifts, extra gifts, backpack. When
 * isLiveAnchor is false, a viewer page is inserted at index 1, giving user, viewer, extra,
 * backpack. The list is cleared first, so any pages the base constructor added are dropped.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseGiftPanelAdapter;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.viewer.ViewerGiftPage;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.backpack.BackpackGiftPanel;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.extra.ExtraGiftPage;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.list.LiveGiftUserPage;

public class JYLiveUIGiftPanelAdapter extends LiveUIBaseGiftPanelAdapter {

    public JYLiveUIGiftPanelAdapter(LiveRoomBaseFragment fragment, boolean isLiveAnchor) {
        super();
        //礼物列表
        pages.clear();

        pages.add(new LiveGiftUserPage(fragment));

        pages.add(new ExtraGiftPage(fragment));

        //背包
        pages.add(new BackpackGiftPanel(fragment));

        // 非主播时在第二页插入观众专用页
        if (!isLiveAnchor) {
            pages.add(1, new ViewerGiftPage(fragment));
        }
    }
}
