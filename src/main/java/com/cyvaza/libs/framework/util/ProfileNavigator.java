package com.cyvaza.libs.framework.util;

import android.app.Activity;

/**
 * Opens another user's profile under the name part of the code calls; {@link OtherInfoNavigator}
 * does the work.
 */
public class ProfileNavigator {

    public static void openProfile(Activity activity, long uid, String platform) {
        openProfile(activity, String.valueOf(uid), platform);
    }

    /** sourceType is the user's platform code (1 or 2) */
    public static void navigate(Activity activity, long uid, int sourceType) {
        openProfile(activity, uid, String.valueOf(sourceType));
    }

    /** openProfile, under the name the baihe profile calls. */
    public static void open(Activity activity, long uid, String platform) {
        openProfile(activity, uid, platform);
    }

    /** open with the uid as text (the baihe chat rows' sender, the adventure pages). */
    public static void open(Activity activity, String uid, String platform) {
        openProfile(activity, uid, platform);
    }

    public static void openProfile(Activity activity, String uid, String platform) {
        OtherInfoNavigator.openOtherInfo(activity, uid, platform);
    }

    /** openProfile from a fragment's page under the name the recommended users' cells call. */
    public static void toProfile(androidx.fragment.app.Fragment fragment, long uid, String platform) {
        openProfile(fragment, uid, platform);
    }

    /** openProfile from a fragment's page, by the uid's number. */
    public static void openProfile(androidx.fragment.app.Fragment fragment, long uid, String platform) {
        openProfile(fragment, String.valueOf(uid), platform);
    }

    /** openProfile from a fragment's page. */
    public static void openProfile(androidx.fragment.app.Fragment fragment, String uid, String platform) {
        if (fragment.getActivity() != null) {
            openProfile(fragment.getActivity(), uid, platform);
        }
    }
}
