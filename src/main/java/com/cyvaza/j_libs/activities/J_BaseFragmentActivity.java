/*
 * Base activity whose first onCreate in the process runs onFirstCreate once. Each instance then
 * creates its own ActivityLifecycleTracker, wired to a TrackerListener, and forwards onPause and
 * onResume to it. A static flag lets a single later onResume run onDeferredResume.
 */
package com.cyvaza.j_libs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvaza.j_libs.util.ActivityLifecycleTracker;

public abstract class J_BaseFragmentActivity extends FragmentActivity {

    // 初始化
    private static boolean initialized = false;

    /**
     * Static and package-visible, so it is shared by every subclass instance; the first activity
     * to resume after it is set consumes it.
     */
    static boolean needsResumeCallback = false;

    private Context context;
    private ActivityLifecycleTracker lifecycleTracker;

    protected abstract void onFirstCreate();

    protected abstract void onSessionStart();

    protected abstract void onDeferredResume();

    /** A session resumed: the hook under the name part re's base page overrides (it hands onDeferredResume to it). */
    protected void onSessionResume() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initialized is static, so this runs for the first activity created in the process, not
        // once per subclass.
        if (!initialized) {
            initialized = true;
            onFirstCreate();
        }
        // The tracker is created after the context is stored, because the tracker is built from
        // it.
        lifecycleTracker = new ActivityLifecycleTracker(context);
        lifecycleTracker.setListener(new TrackerListener(this));
    }

    protected void stopStatistics() {
        sendStopStatisticsBroadcast();
    }

    public void sendStopStatisticsBroadcast() {
        Intent mIntent = new Intent();
        mIntent.setAction("com.cyvaza.j_libs.statistics.cyvaza.J_CyvaZaStatisticsService.stop");
        sendBroadcast(mIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleTracker.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsResumeCallback) {
            // Cleared before the hook runs so the deferred resume fires only once, even if the
            // hook resumes another activity.
            needsResumeCallback = false;
            onDeferredResume();
        }
        lifecycleTracker.onResume();
    }
}
