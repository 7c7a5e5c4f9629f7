package com.cyvaza.re.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.MageContext;

/** Part re's location updates on the platform's LocationManager; stop ends those asked for. */
public class LocationManager2 {

	private static final LocationManager2 instance = new LocationManager2();

	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	public static LocationManager2 getInstance() {
		return instance;
	}

	/** Ends every location update still asked for (the app exits). */
	public synchronized void stop() {
		LocationManager manager = (LocationManager) MageContext.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
		for (LocationListener listener : listeners) {
			manager.removeUpdates(listener);
		}
		listeners.clear();
	}
}
