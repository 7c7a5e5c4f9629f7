package com.cyvaza.re.service;

/**
 * Part re's chat socket service: the program's user socket service ({@link com.cyvaza.im.NioSocketService})
 * under the name re's network receiver starts.
 */
public class SocketService extends com.cyvaza.im.NioSocketService {
}
