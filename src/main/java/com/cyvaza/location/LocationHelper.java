package com.cyvaza.location;

import android.content.Context;

import com.cyvaza.lib.location.LocationManager;
import com.cyvaza.lib.location.UserLocation;

import syvelio.framework.activity.MageActivity;

/** Locates the device once for a page (the location client's locateForActivity), with a LocationResult. */
public final class LocationHelper {

    public interface LocationListener {
        void onLocationSuccess(LocationResult result);

        void onLocationFailed(String error);
    }

    private LocationHelper() {
    }

    public static void requestLocation(Context context, final LocationListener listener) {
        if (!(context instanceof MageActivity)) {
            listener.onLocationFailed("no page to locate for");
            return;
        }
        LocationManager.locateForActivity((MageActivity) context, new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(UserLocation location) {
                listener.onLocationSuccess(new LocationResult(location));
            }

            @Override
            public void onLocationFailed(String reason) {
                listener.onLocationFailed(reason);
            }
        });
    }
}
