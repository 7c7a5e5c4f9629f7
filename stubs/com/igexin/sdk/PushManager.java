// Stand-in for the Getui push SDK (com.igexin.sdk, no registry serves it; a push service): plain, it
// connects to no push server, so no client id, message or notification ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public void stopService(Context context) {
    }
}
