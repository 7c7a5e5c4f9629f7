package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import com.cyvaza.live.protocol.model.LiveUser;

/**
 * Opens the room's gift panel with a user picked as the receiver (the visit card's gift button):
 * the anchor's panel when the asker is the room's anchor, else the viewer's.
 */
public interface GiftController {

    void openForAnchor(LiveUser user);

    void openForAudience(LiveUser user);
}
