// Stand-in for the logger of Tencent's LiteAV video SDK (not rebuilt here; see com.tencent.rtmp):
// writes to Android's log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public final class TXCLog {

    private TXCLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
