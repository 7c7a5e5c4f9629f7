package com.cyvaza.im;

import syvelio.mage.nio.task.MessageSendTask;

/**
 * The task that hands a message to the socket service (ServiceLocator.execute and its other
 * names).
 */
public class ImSocketRunnable extends MessageSendTask {

    public ImSocketRunnable(ImSocketConnection connection) {
        super(connection.getContent());
    }
}
