package com.evrovan.map.loc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows whether the device has a data connection, which uploads need.
 */
final class LocHelper extends BroadcastReceiver {
	private final SGLocService service;
	private volatile boolean connected;

	LocHelper(SGLocService service) {
		this.service = service;
	}

	void start() {
		this.connected = readConnected();
		this.service.registerReceiver(this,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null,
				this.service.handler);
	}

	void stop() {
		this.service.unregisterReceiver(this);
	}

	boolean isConnected() {
		return this.connected;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.connected = readConnected();
	}

	private boolean readConnected() {
		try {
			ConnectivityManager manager = (ConnectivityManager) this.service
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (RuntimeException e) {
			return false;
		}
	}
}
