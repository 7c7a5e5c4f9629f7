// Stand-in for the one-key login SDK (chuanglan shanyan; sign-in by the carrier is not rebuilt): it
// answers every call "not available", so that the app's own login path runs.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;

public final class OneKeyLoginManager {

    /** The code of every answer: one-key login is not available here. */
    public static final int CODE_NOT_AVAILABLE = 1023;
    static final String NOT_AVAILABLE = "one-key login is not available";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean debug;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
    }
}
