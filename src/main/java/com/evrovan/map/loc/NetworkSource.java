package com.evrovan.map.loc;

import android.location.LocationManager;

final class NetworkSource extends LocSource {
	NetworkSource(SGLocService service) {
		super(service, LocationManager.NETWORK_PROVIDER, SGLocation.TYPE_NET);
	}
}
