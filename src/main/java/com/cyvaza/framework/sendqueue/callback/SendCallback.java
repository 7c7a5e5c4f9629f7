package com.cyvaza.framework.sendqueue.callback;

/**
 * Hears the outcome of one send on a socket.
 */
public interface SendCallback<T> {

    void onSendSuccess(T data);

    void onSendFail(T data);
}
