package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

/**
 * The room's gifts have come: the viewer's gift panel's loading goes and its pages show them, as on the
 * anchor's ({@link AnchorGiftDataObserver}).
 */
class ViewerGiftDataObserver extends AnchorGiftDataObserver {

    ViewerGiftDataObserver(JYLiveUIViewerGiftPanel panel) {
        super(panel, panel::refreshPages);
    }
}
