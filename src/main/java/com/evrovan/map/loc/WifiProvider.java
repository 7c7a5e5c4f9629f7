package com.evrovan.map.loc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the access points of the last wifi scan; starts a scan when started.
 */
final class WifiProvider extends BroadcastReceiver {
	private final LocCore core;
	private final WifiManager manager;
	private volatile List<ScanResult> scanResults = Collections.emptyList();

	WifiProvider(LocCore core) {
		this.core = core;
		this.manager = (WifiManager) core.service.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
	}

	void start() {
		this.core.service.registerReceiver(this,
				new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), null,
				this.core.getHandler());
		try {
			this.manager.startScan();
		} catch (RuntimeException e) {
			Logger.log("wifi scan: " + e);
		}
	}

	void stop() {
		this.core.service.unregisterReceiver(this);
	}

	List<ScanResult> getScanResults() {
		return this.scanResults;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			List<ScanResult> results = this.manager.getScanResults();
			this.scanResults = results != null ? results : Collections.<ScanResult>emptyList();
		} catch (SecurityException e) {
			Logger.log("wifi results: " + e);
		}
	}
}
