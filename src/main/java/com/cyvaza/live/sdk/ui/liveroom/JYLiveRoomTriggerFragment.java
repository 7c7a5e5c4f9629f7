/*
 * Passes every protocol message unchanged to the parent fragment's dispatchProtocol and adds no
 * handling of its own.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import com.cyvaza.live.protocol.messages.ProtocolMessage;

public abstract class JYLiveRoomTriggerFragment extends JYLiveRoomLinkMacAnchorFragment {

    @Override
    public void dispatchProtocol(ProtocolMessage msg) {
        super.dispatchProtocol(msg);
    }
}
