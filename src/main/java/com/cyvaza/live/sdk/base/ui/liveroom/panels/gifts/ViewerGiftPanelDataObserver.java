package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

/**
 * The room's data changed (the room entered, its anchor): the viewer's gift panel's pages show it again, as
 * the anchor's do ({@link GiftPanelDataObserver}).
 */
class ViewerGiftPanelDataObserver extends GiftPanelDataObserver {

    ViewerGiftPanelDataObserver(LiveUIBaseViewerGiftPanel panel) {
        super(panel::refreshPages);
    }
}
