package com.evrovan.map.loc;

import android.location.LocationManager;

final class GpsSource extends LocSource {
	GpsSource(SGLocService service) {
		super(service, LocationManager.GPS_PROVIDER, SGLocation.TYPE_GPS);
	}
}
