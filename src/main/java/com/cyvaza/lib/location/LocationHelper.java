package com.cyvaza.lib.location;

import syvelio.framework.activity.MageActivity;

/**
 * The page's locating under the publish page's bottom bar's names: {@link LocationManager}'s
 * locateForActivity with its callback as onSuccess/onFailure ({@code lastLocation} is the manager's).
 */
public class LocationHelper extends LocationManager {

    public interface Callback {
        void onSuccess(UserLocation location);

        void onFailure(String reason);
    }

    public static void requestLocation(MageActivity activity, final Callback callback) {
        locateForActivity(activity, new LocationCallback() {
            @Override
            public void onLocationSuccess(UserLocation userLocation) {
                callback.onSuccess(userLocation);
            }

            @Override
            public void onLocationFailed(String reason) {
                callback.onFailure(reason);
            }
        });
    }
}
