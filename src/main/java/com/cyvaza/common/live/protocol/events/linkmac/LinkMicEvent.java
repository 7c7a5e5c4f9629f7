package com.cyvaza.common.live.protocol.events.linkmac;

import com.cyvaza.common.live.protocol.events.LiveEvent;

/**
 * A link-mic event of a live room (type 1009).
 */
public class LinkMicEvent extends LiveEvent {

    public LinkMicEvent() {
        super(1009);
    }
}
