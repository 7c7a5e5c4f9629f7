package com.cyvaza.live.protocol.message;

import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;

/**
 * A gift given in a live room: who gave it and which gift (a line of the room's chat).
 */
public class GiftMessage extends ProtocolMessage {

    /** A gift line of the room's chat. */
    public static final int TYPE_GIFT = 12;

    public LiveUser sender;
    public LiveGift gift;
    /** The sender's running combo of this gift (1 for the first in a row; the gift show's count). */
    public int giftCount = 1;

    public GiftMessage(String roomId, LiveUser sender, LiveGift gift) {
        super(TYPE_GIFT, roomId);
        this.sender = sender;
        this.gift = gift;
    }
}
