package com.cyvaza.framework.receivers;

import rx.functions.Action1;

/**
 * The main-thread step of a {@link ProtocolBaseReceiver}: the parsed protocol goes to the receiver.
 */
class ProtocolResultAction implements Action1<Object> {

    private final ProtocolBaseReceiver receiver;

    ProtocolResultAction(ProtocolBaseReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void call(Object protocol) {
        receiver.handleProtocol(protocol);
    }
}
