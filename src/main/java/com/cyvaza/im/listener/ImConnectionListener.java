package com.cyvaza.im.listener;

import android.content.Context;

/**
 * The chat category manager's connection listener, set up by the screen that starts the IM.
 */
public class ImConnectionListener {

    public ImConnectionListener(Context context) {
    }
}
