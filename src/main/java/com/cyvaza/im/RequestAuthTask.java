package com.cyvaza.im;

import syvelio.mage.nio.task.MessageSendTask;

/**
 * Sends the login of a connection.
 */
public class RequestAuthTask extends MessageSendTask {

    public RequestAuthTask(WirelessLoginInfo loginInfo) {
        super(loginInfo.getParams());
    }
}
