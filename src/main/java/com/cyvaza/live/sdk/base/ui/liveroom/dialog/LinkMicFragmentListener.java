package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

/**
 * Closes the link-mic visit card when its page is destroyed, as {@link FragmentBindListener}.
 */
class LinkMicFragmentListener extends FragmentBindListener {

    LinkMicFragmentListener(LiveRoomVisitCardDialog dialog) {
        super(dialog);
    }
}
