package syvelio.app.share.auth;

import android.app.Activity;

import syvelio.app.share.platform.MageSharePlatform;

/**
 * Signs the user in with an outside platform. The platforms' sign-in SDKs are outside services
 * that this build has no client for, so each sign-in ends in an error.
 */
public class ShareAuthorizer {

    public static final int ACTION_AUTHORIZE = 1;

    public static void authorize(Activity activity, final MageSharePlatform platform, final AuthListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        listener.onStart(platform);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_AUTHORIZE,
                        new IllegalStateException(platform.getPlatformName() + " sign-in not available"));
            }
        });
    }
}
