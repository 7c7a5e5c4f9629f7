package com.cyvaza.match.ui.match.callback;

/**
 * Told how sending the love encouragement (SayHiHelper) went.
 */
public interface CardStackListener {

    void onSuccess();

    /** The server asks for the stack to be loaded again (result code 1102). */
    void onFailure();
}
