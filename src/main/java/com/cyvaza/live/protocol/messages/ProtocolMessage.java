package com.cyvaza.live.protocol.messages;

/**
 * The live room's protocol message under the name the HN room pages take it by: the parent of
 * {@link com.cyvaza.live.protocol.message.ProtocolMessage}, which every message is.
 */
public abstract class ProtocolMessage extends com.cyvaza.live.protocol.model.ProtocolMessage {

    /** What the message is (its protocol code). */
    public abstract int getCode();

    /** Where the message comes from ("hnlive" for the HN rooms). */
    public abstract String getPlatform();
}
