package com.cyvaza.re.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.MageContext;

/**
 * Part re's location updates on the platform's LocationManager: a page asks for the place
 * ({@link #requestLocation}; the last known one answers at once when there is one), pauses and
 * resumes the updates with its own life, and stop ends those asked for. The last place heard is
 * kept for the requests that send it.
 */
public class LocationManager2 {

	private static final LocationManager2 instance = new LocationManager2();

	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	private Location lastLocation;

	public static LocationManager2 getInstance() {
		return instance;
	}

	/** The location SDK's key (the desktop's start): the platform's location service needs none. */
	public void init(String appKey) {
	}

	private static LocationManager platform() {
		return (LocationManager) MageContext.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** The last place heard (null before any). */
	public Location getLastLocation() {
		return lastLocation;
	}

	/** Keeps a place heard, for the requests that send it. */
	public void setLastLocation(Location location) {
		lastLocation = location;
	}

	/** Asks for the place: the listener hears the last known one at once, else the next update. */
	public synchronized void requestLocation(LocationListener listener) {
		LocationManager manager = platform();
		for (String provider : manager.getProviders(true)) {
			Location known;
			try {
				known = manager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				known = null;
			}
			if (known != null) {
				lastLocation = known;
				listener.onLocationChanged(known);
				return;
			}
		}
		final LocationListener caller = listener;
		listeners.add(new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				synchronized (LocationManager2.this) {
					if (!listeners.remove(this)) {
						return;
					}
				}
				platform().removeUpdates(this);
				caller.onLocationChanged(location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				caller.onStatusChanged(provider, status, extras);
			}

			@Override
			public void onProviderEnabled(String provider) {
				caller.onProviderEnabled(provider);
			}

			@Override
			public void onProviderDisabled(String provider) {
				caller.onProviderDisabled(provider);
			}
		});
		resume();
	}

	/** Stops the updates still asked for; {@link #resume} asks again. */
	public synchronized void pause() {
		LocationManager manager = platform();
		for (LocationListener listener : listeners) {
			manager.removeUpdates(listener);
		}
	}

	/** Asks again for the updates paused. */
	public synchronized void resume() {
		LocationManager manager = platform();
		for (String provider : manager.getProviders(true)) {
			for (LocationListener listener : listeners) {
				try {
					manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
				} catch (SecurityException e) {
					// no location permission: nothing is heard
				}
			}
		}
	}

	/** Ends every location update still asked for (the app exits). */
	public synchronized void stop() {
		pause();
		listeners.clear();
	}
}
