package com.cyvaza.cmn.handler.callback;

import android.os.Message;

/**
 * Receives the messages of a {@link com.cyvaza.cmn.handler.impl.ScrollHandler}.
 */
public interface MessageCallback {

    void handleMessage(Message msg);
}
