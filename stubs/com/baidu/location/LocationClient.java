// Stand-in for the client of Baidu's location SDK (a map SDK that no registry serves): a small working
// replacement on Android's LocationManager. requestLocation() takes the newest last-known fix of the
// GPS (when the option opens it), network and passive providers, or else waits for the next fix of
// an enabled provider; with no provider or no permission it reports TypeCriteriaException. With the
// address option on, Android's Geocoder fills the address. Coordinates are the device's own (WGS84),
// whatever coordinate type is set. Listeners are told on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private LocationListener pending;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        cancelPending();
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        try {
            Location best = null;
            String enabled = null;
            for (String provider : providers) {
                if (manager == null || !manager.isProviderEnabled(provider)) {
                    continue;
                }
                if (enabled == null && !LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    enabled = provider;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(best);
            } else if (enabled != null) {
                waitForFix(manager, enabled);
            } else {
                deliverFailure(BDLocation.TypeCriteriaException);
            }
        } catch (SecurityException e) {
            deliverFailure(BDLocation.TypeCriteriaException);
        }
    }

    private void waitForFix(LocationManager manager, String provider) {
        cancelPending();
        pending = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                cancelPending();
                deliver(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        manager.requestLocationUpdates(provider, 0L, 0f, pending, Looper.getMainLooper());
    }

    private void cancelPending() {
        if (pending != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(pending);
            }
            pending = null;
        }
    }

    private void deliver(Location fix) {
        BDLocation location = new BDLocation();
        location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.altitude = fix.getAltitude();
        location.radius = fix.getAccuracy();
        location.speed = fix.getSpeed() * 3.6f;
        location.direction = fix.getBearing();
        Bundle extras = fix.getExtras();
        location.satelliteNumber = extras != null ? extras.getInt("satellites", -1) : -1;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        location.operators = telephony != null ? telephony.getNetworkOperatorName() : null;
        if (!option.needAddress || !Geocoder.isPresent()) {
            notifyListeners(location);
            return;
        }
        new Thread(() -> {
            try {
                List<android.location.Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.latitude, location.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address address = found.get(0);
                    location.address.address = address.getMaxAddressLineIndex() >= 0
                            ? address.getAddressLine(0) : null;
                    location.address.country = address.getCountryName();
                    location.address.province = address.getAdminArea();
                    location.address.city = address.getLocality();
                    location.address.district = address.getSubLocality();
                    if (option.needLocationDescribe) {
                        location.locationDescribe = address.getFeatureName();
                    }
                }
            } catch (java.io.IOException | IllegalArgumentException e) {
                location.locType = BDLocation.TypeOffLineLocation;
            }
            notifyListeners(location);
        }, "LocationClient-geocoder").start();
    }

    private void deliverFailure(int type) {
        BDLocation location = new BDLocation();
        location.locType = type;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        notifyListeners(location);
    }

    private void notifyListeners(BDLocation location) {
        mainHandler.post(() -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
