package com.cyvaza.re.net.socket.protocol;

/** A push notice that a user came online (message type 1355). */
public class OnlineProtocol extends PushProtocol {
}
