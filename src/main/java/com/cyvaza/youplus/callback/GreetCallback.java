package com.cyvaza.youplus.callback;

/** Hears a greet check: the current user may greet (open the chat), and the progress around it. */
public interface GreetCallback {

    void onCanGreet();

    void needShowProgress();

    void needDismissProgress();
}
