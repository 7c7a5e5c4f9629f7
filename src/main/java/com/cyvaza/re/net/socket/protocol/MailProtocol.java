package com.cyvaza.re.net.socket.protocol;

/** A push notice of a new mail. */
public class MailProtocol extends PushProtocol {
}
