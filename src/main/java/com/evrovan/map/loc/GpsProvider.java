package com.evrovan.map.loc;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Watches the passive provider for the fixes that the GPS makes for anyone (a client's GPS
 * keeper, a GPS request) and keeps the last one, without turning the GPS on itself.
 */
final class GpsProvider implements LocationListener {
	private final LocCore core;
	private final LocationManager manager;
	private volatile Location lastFix;
	private volatile long lastFixTime;

	GpsProvider(LocCore core) {
		this.core = core;
		this.manager = (LocationManager) core.service.getSystemService(Context.LOCATION_SERVICE);
	}

	void start() {
		try {
			this.manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0.0F, this,
					this.core.getLooper());
		} catch (RuntimeException e) {
			Logger.log("gps provider: " + e);
		}
	}

	void stop() {
		this.manager.removeUpdates(this);
	}

	boolean isEnabled() {
		return this.manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** When the last GPS fix came, 0 if none has. */
	long getLastFixTime() {
		return this.lastFixTime;
	}

	Location getLastFix() {
		return this.lastFix;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
			this.lastFix = location;
			this.lastFixTime = TimeUtil.now();
		}
	}
}
