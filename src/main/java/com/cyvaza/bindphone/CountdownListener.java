package com.cyvaza.bindphone;

/** A code was sent: the page counts down (seconds) before another may be asked. */
public interface CountdownListener {

    void startValidCodeTimer(int time);
}
