package com.cyvaza.im.listener;

import android.content.Context;

/**
 * The chat category manager's status listener, set up by the screen that starts the IM.
 */
public class ImStatusListener {

    public ImStatusListener(Context context) {
    }
}
