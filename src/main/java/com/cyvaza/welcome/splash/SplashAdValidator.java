package com.cyvaza.welcome.splash;

import com.cyvaza.libs.splash.util.AdvertUtils;

/** The splash ads' validity, as the ad download service checks it. */
public final class SplashAdValidator {

    private SplashAdValidator() {
    }

    /** Whether the ad's end time ("yyyy-MM-dd HH:mm:ss") is still ahead; false when it has none. */
    public static boolean isNotExpired(String validityEndTime) {
        return AdvertUtils.isBeforeEndTime(validityEndTime);
    }
}
