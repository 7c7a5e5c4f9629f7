// Stand-in for Tencent Bugly's crash report SDK (a vendor service, not rebuilt: nothing is reported).
// testJavaCrash() does what the debug menu asks of it: it throws a Java crash on purpose.
package com.tencent.bugly.crashreport;

public final class CrashReport {

    private CrashReport() {
    }

    public static void testJavaCrash() {
        throw new RuntimeException("crash thrown on purpose by the debug menu");
    }
}
