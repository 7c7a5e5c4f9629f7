package com.evrovan.map.loc;

import android.os.Binder;

/**
 * What SGLocService hands to the clients that bind to it, in the same process.
 */
final class ServiceBinder extends Binder {
	private final SGLocService service;

	ServiceBinder(SGLocService service) {
		this.service = service;
	}

	SGLocService getService() {
		return this.service;
	}
}
