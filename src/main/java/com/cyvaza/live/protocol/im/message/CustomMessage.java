package com.cyvaza.live.protocol.im.message;

/**
 * A custom message of the live room's IM channel, offered to the page in front
 * (JY_Activity.canHandleMessage).
 */
public class CustomMessage {
}
