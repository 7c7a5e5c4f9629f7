package com.cyvaza.im;

import android.content.Context;

/**
 * One message for the chat socket: the JSON text it sends.
 */
public class ImSocketConnection {

    private final String content;

    public ImSocketConnection(Context context, String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
