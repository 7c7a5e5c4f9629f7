package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

/**
 * The viewer's gift panel's tabs: opening the backpack (the fourth tab) reads its new gifts, so its
 * unread mark goes, as on the anchor's ({@link AnchorGiftTabListener}).
 */
class ViewerGiftTabListener extends AnchorGiftTabListener {

    ViewerGiftTabListener(JYLiveUIViewerGiftPanel panel) {
        super(3);
    }
}
