package com.cyvaza.j_libs.activities;

import com.cyvaza.j_libs.util.ActivityLifecycleTracker;

/**
 * J_BaseFragmentActivity's view of the app going to the background and coming back: leaving stops
 * the statistics and has the next resumed screen run onDeferredResume; coming back starts a session.
 */
class TrackerListener implements ActivityLifecycleTracker.Listener {

    private final J_BaseFragmentActivity activity;

    TrackerListener(J_BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackground() {
        J_BaseFragmentActivity.needsResumeCallback = true;
        activity.stopStatistics();
    }

    @Override
    public void onForeground() {
        activity.onSessionStart();
    }
}
