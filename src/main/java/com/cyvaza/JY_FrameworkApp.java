/*
 * Application base that registers an activity lifecycle tracker and answers foreground and
 * background queries through it. It also supplies the stored user's auth token and secret, in that
 * order, as the permission list.
 */
package com.cyvaza;

import com.cyvaza.framework.ActivityLifecycleTracker;
import com.cyvaza.framework.interfaces.AuthProvider;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.MyApplication;
import com.cyvaza.utils.ExpressLayoutConfig;

public abstract class JY_FrameworkApp extends MyApplication implements AuthProvider {

    private ActivityLifecycleTracker activityTracker;

    @Override
    public void initLifecycleCallbacks() {
        super.initLifecycleCallbacks();

        // The tracker is created after the parent's callbacks are set up; until this runs,
        // isForeground and isInBackground both return false.
        activityTracker = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(activityTracker);
    }

    @Override
    public String[] getPermissionList() {
        UserInfo info = ExpressLayoutConfig.getUserInfo();
        if(info != null) {
            return new String[]{info.authToken, info.authSecret};
        }
        // When no user info is stored, the result is null rather than an empty array.
        return null;
    }

    public boolean isForeground() {
        if (activityTracker != null) {
            return activityTracker.isForeground();
        }
        return false;
    }


    public boolean isInBackground() {
        if (activityTracker != null) {
            return activityTracker.isInBackground();
        }
        return false;
    }
}
