package com.cyvaza.live.protocol.model;

/**
 * The live room's protocol message under the name the live pages' base (BaseActivity) takes it by:
 * the root of {@link com.cyvaza.live.protocol.message.ProtocolMessage}, which every message is; each
 * is a custom message of the IM channel, as the pages that hear one cast it.
 */
public abstract class ProtocolMessage extends com.cyvaza.live.protocol.message.custom.CustomMessage {
}
