package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

/**
 * The viewer's gift panel opened: as {@link GiftPanelShowListener}, the room's gifts and the user's backpack
 * are read again.
 */
class ViewerGiftPanelShowListener extends GiftPanelShowListener {

    ViewerGiftPanelShowListener(LiveUIBaseViewerGiftPanel panel) {
        super(panel);
    }
}
