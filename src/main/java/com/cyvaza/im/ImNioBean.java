package com.cyvaza.im;

import android.content.Context;

/**
 * The name {@link ImSocketConnection} has in the chat pages of another version.
 */
public class ImNioBean extends ImSocketConnection {

    public ImNioBean(Context context, String content) {
        super(context, content);
    }
}
