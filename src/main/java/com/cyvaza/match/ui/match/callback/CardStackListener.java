package com.cyvaza.match.ui.match.callback;

/**
 * Told how sending the love encouragement (SayHiHelper) went.
 */
public interface CardStackListener {

    void onSuccess();

    /** The server asks for the stack to be loaded again (result code 1102). */
    void onFailure();

    /** Sent: the sender's name for onSuccess. */
    default void onStackEmpty() {
        onSuccess();
    }

    /** The stack is to be loaded again: the sender's name for onFailure. */
    default void onStackRefresh() {
        onFailure();
    }
}
