package com.evrovan.map.loc;

import android.location.Location;
import android.location.LocationListener;

/**
 * The client's GPS keeper: while it is registered the GPS stays on, so the service's providers
 * see fresh fixes.
 */
final class GpsLocListener implements LocationListener {
	private final SGLocClient client;

	GpsLocListener(SGLocClient client) {
		this.client = client;
	}

	@Override
	public void onLocationChanged(Location location) {
		Logger.log(this.client + " gps keeper: " + location);
	}
}
