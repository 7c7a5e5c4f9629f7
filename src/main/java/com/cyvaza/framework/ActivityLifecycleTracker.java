package com.cyvaza.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计处于可见状态的 Activity 数，判断 App 在前台还是后台
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private int startedCount;
    private boolean everStarted;

    public boolean isForeground() {
        return startedCount > 0;
    }

    /** 有 Activity 显示过、且现在没有可见的 Activity */
    public boolean isInBackground() {
        return everStarted && startedCount == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        everStarted = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
