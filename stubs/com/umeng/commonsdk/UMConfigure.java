// Stand-in for Umeng's analytics SDK (a vendor service, not rebuilt): preInit() starts no reporting.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }
}
