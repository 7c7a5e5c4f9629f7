package com.cyvaza.modules;

import android.os.Handler;
import android.os.Looper;

/**
 * The youplus chat category's message handler, on the main thread of the screen that set it up.
 */
class UplusMessageHandler extends Handler {

    UplusMessageHandler(MainActivity activity) {
        super(Looper.getMainLooper());
    }
}
