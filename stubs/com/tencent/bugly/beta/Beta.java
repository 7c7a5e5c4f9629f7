// Stand-in for Tencent Bugly's upgrade/hot-fix SDK (crash report and hot fix are vendor services, not
// rebuilt): installTinker() installs no hot-fix loader, so the app runs as built.
package com.tencent.bugly.beta;

public final class Beta {

    private Beta() {
    }

    public static void installTinker() {
    }
}
