package com.evrovan.map.loc;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The service's looper thread: location, wifi and cell callbacks and the uploader run on it.
 */
final class LocCore extends HandlerThread {
	final SGLocService service;
	private final Handler handler;

	LocCore(SGLocService service) {
		super("SGLocCore");
		this.service = service;
		start();
		this.handler = new Handler(getLooper());
	}

	Handler getHandler() {
		return this.handler;
	}
}
