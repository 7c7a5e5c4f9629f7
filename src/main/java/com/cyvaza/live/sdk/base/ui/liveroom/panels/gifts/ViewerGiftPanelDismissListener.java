package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

/**
 * The viewer's gift panel closed: as {@link GiftPanelDismissListener}, no gift stays picked.
 */
class ViewerGiftPanelDismissListener extends GiftPanelDismissListener {

    ViewerGiftPanelDismissListener(LiveUIBaseViewerGiftPanel panel) {
        super(panel);
    }
}
