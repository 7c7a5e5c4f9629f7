package com.cyvaza.re.ui.activity.discover;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.cyvaza.re.location.LocationManager2;

/** The place for the neighbours (NeighborsActivity): once heard, it is kept and the neighbours of it are asked for. */
class LocationCallback implements LocationListener {

	private final NeighborsActivity activity;

	LocationCallback(NeighborsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationManager2.getInstance().setLastLocation(location);
		LocationManager2.getInstance().stop();
		if (!activity.isFinishing()) {
			activity.requestNeighbors();
		}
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
}
