package com.evrovan.map.loc;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;

/**
 * Gets one position from an Android location provider for the service: a last known fix that is
 * recent enough, else the next fix, else a timeout. The position is given in the coordinates the
 * service's current client asks for, with the region when its extra asks for that.
 */
abstract class LocSource {
	static final long MAX_AGE = 30000L;
	static final long TIMEOUT = 30000L;
	final SGLocService service;
	private final String provider;
	private final byte type;

	interface Receiver {
		void onResult(LocResult result);
	}

	LocSource(SGLocService service, String provider, byte type) {
		this.service = service;
		this.provider = provider;
		this.type = type;
	}

	void request(final Receiver receiver) {
		final LocationManager manager = (LocationManager) this.service
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			if (manager == null || !manager.isProviderEnabled(this.provider)) {
				receiver.onResult(new LocResult(SGLocation.CODE_POSITION_UNAVAILABLE,
						this.provider.toUpperCase() + "_OFF"));
				return;
			}
			Location last = manager.getLastKnownLocation(this.provider);
			if (last != null && TimeUtil.now() - last.getTime() <= MAX_AGE) {
				receiver.onResult(new LocResult(toSGLocation(last)));
				return;
			}
			final Runnable[] timeout = new Runnable[1];
			final LocationListener listener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					manager.removeUpdates(this);
					LocSource.this.service.handler.removeCallbacks(timeout[0]);
					receiver.onResult(new LocResult(toSGLocation(location)));
				}
			};
			timeout[0] = () -> {
				manager.removeUpdates(listener);
				receiver.onResult(new LocResult(SGLocation.CODE_TIMEOUT, "TIMEOUT"));
			};
			manager.requestLocationUpdates(this.provider, 0L, 0.0F, listener,
					this.service.handler.getLooper());
			this.service.handler.postDelayed(timeout[0], TIMEOUT);
		} catch (SecurityException e) {
			receiver.onResult(new LocResult(SGLocation.CODE_PERMISSION_DENIED, "PERMISSION_DENIED"));
		}
	}

	SGLocation toSGLocation(Location location) {
		SGLocation result = new SGLocation();
		result.setCoordinates(location.getLatitude(), location.getLongitude(),
				this.service.coordType);
		result.type = this.type;
		result.accuracy = location.getAccuracy();
		result.confidence = location.getAccuracy() <= 50.0F ? SGLocation.CONFIDENCE_HIGH
				: location.getAccuracy() <= 500.0F ? SGLocation.CONFIDENCE_MEDIUM
						: SGLocation.CONFIDENCE_LOW;
		if ((this.service.clientStrategy & SGLocClient.Extra_Region) != 0 && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(this.service).getFromLocation(
						location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					result.province = address.getAdminArea();
					result.city = address.getLocality();
					result.county = address.getSubLocality();
					result.street = address.getThoroughfare();
					result.address = address.getAddressLine(0);
				}
			} catch (Exception e) {
				Logger.log("geocoder: " + e);
			}
		}
		return result;
	}
}
