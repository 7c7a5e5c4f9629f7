package com.evrovan.map.loc;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.telephony.CellInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every five minutes posts what the providers see (last GPS fix, wifi access points, cells) with
 * the service's id as JSON to the server set as "uploadUrl"; does nothing while that is not set
 * or the device has no connection.
 */
final class CoreUploader implements Runnable {
	static final long INTERVAL = 300000L;
	private final LocCore core;
	private final CellProvider cellProvider;
	private final WifiProvider wifiProvider;
	private final GpsProvider gpsProvider;
	private final LocHelper locHelper;

	CoreUploader(LocCore core, CellProvider cellProvider, WifiProvider wifiProvider,
			GpsProvider gpsProvider, LocHelper locHelper) {
		this.core = core;
		this.cellProvider = cellProvider;
		this.wifiProvider = wifiProvider;
		this.gpsProvider = gpsProvider;
		this.locHelper = locHelper;
	}

	void start() {
		this.core.getHandler().postDelayed(this, INTERVAL);
	}

	void stop() {
		this.core.getHandler().removeCallbacks(this);
	}

	@Override
	public void run() {
		upload();
		this.core.getHandler().postDelayed(this, INTERVAL);
	}

	/** Posts one record; returns the server's status, or -1 when nothing was sent. */
	int upload() {
		String url = Consts.uploadUrl;
		if (TimeUtil.isEmpty(url) || !this.locHelper.isConnected()) {
			return -1;
		}
		HttpURLConnection connection = null;
		try {
			byte[] body = record().toString().getBytes("UTF-8");
			if (Consts.enableUpDebug) {
				Logger.log("upload: " + new String(body, "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			return connection.getResponseCode();
		} catch (Exception e) {
			Logger.log("upload failed: " + e);
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private JSONObject record() throws JSONException {
		SGLocService service = this.core.service;
		StringBuilder uuid = new StringBuilder();
		for (byte b : service.uuidBytes) {
			uuid.append(String.format("%02x", b & 0xff));
		}
		JSONObject record = new JSONObject();
		record.put("uuid", uuid.toString());
		record.put("key", service.clientKey);
		record.put("package", service.packageName);
		record.put("version", service.versionName);
		record.put("extra", Consts.extra);
		record.put("time", TimeUtil.now());
		Location fix = this.gpsProvider.getLastFix();
		if (fix != null) {
			record.put("gps", new JSONObject().put("lat", fix.getLatitude())
					.put("lon", fix.getLongitude()).put("accuracy", fix.getAccuracy())
					.put("time", this.gpsProvider.getLastFixTime()));
		}
		JSONArray wifi = new JSONArray();
		for (ScanResult result : this.wifiProvider.getScanResults()) {
			wifi.put(new JSONObject().put("bssid", result.BSSID).put("level", result.level));
		}
		record.put("wifi", wifi);
		JSONArray cells = new JSONArray();
		for (CellInfo cell : this.cellProvider.getCells()) {
			cells.put(cell.toString());
		}
		record.put("cells", cells);
		return record;
	}
}
