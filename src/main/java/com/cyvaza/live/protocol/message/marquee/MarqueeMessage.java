package com.cyvaza.live.protocol.message.marquee;

import com.cyvaza.live.protocol.message.ProtocolMessage;

/**
 * A marquee line of the live pages (a notice that runs across the screen): its text.
 */
public class MarqueeMessage extends ProtocolMessage {

    /** A marquee line. */
    public static final int TYPE_MARQUEE = 15;

    public String content;

    public MarqueeMessage(String roomId, String content) {
        super(TYPE_MARQUEE, roomId);
        this.content = content;
    }
}
