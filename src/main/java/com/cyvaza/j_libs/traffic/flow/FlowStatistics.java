package com.cyvaza.j_libs.traffic.flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;

import syvelio.mage.MageContext;

/**
 * The app's own network traffic while its pages are shown: start takes the app's byte counts
 * (TrafficStats), stop adds what was sent and received since to the totals and to those of the
 * network in use (wifi or mobile); save keeps the totals in the preferences "flow_statistics",
 * whence they are read back. Keys: FLOW_TOTAL_UPLOAD, FLOW_TOTAL_DOWNLOAD, FLOW_WIFI_UPLOAD,
 * FLOW_WIFI_DOWNLOAD, FLOW_MOBILE_UPLOAD, FLOW_MOBILE_DOWNLOAD (bytes).
 */
public class FlowStatistics {

	private static final FlowStatistics instance = new FlowStatistics();

	private long startSent = -1;
	private long startReceived = -1;

	public static FlowStatistics getInstance() {
		return instance;
	}

	public synchronized void start() {
		startSent = TrafficStats.getUidTxBytes(Process.myUid());
		startReceived = TrafficStats.getUidRxBytes(Process.myUid());
	}

	public synchronized void stop() {
		if (startSent < 0) {
			return;
		}
		long sent = Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()) - startSent);
		long received = Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()) - startReceived);
		startSent = -1;
		startReceived = -1;
		String network = isWifi() ? "WIFI" : "MOBILE";
		SharedPreferences.Editor editor = prefs().edit();
		add(editor, "FLOW_TOTAL_UPLOAD", sent);
		add(editor, "FLOW_TOTAL_DOWNLOAD", received);
		add(editor, "FLOW_" + network + "_UPLOAD", sent);
		add(editor, "FLOW_" + network + "_DOWNLOAD", received);
		editor.apply();
	}

	/** Writes the totals to storage now (mode 1: at once). */
	public synchronized void save(int mode) {
		prefs().edit().commit();
	}

	public synchronized long getFlow(String key) {
		return prefs().getLong(key, 0);
	}

	/** Starts the totals anew (they have been reported). */
	public synchronized void reset() {
		prefs().edit().clear().apply();
	}

	private void add(SharedPreferences.Editor editor, String key, long bytes) {
		editor.putLong(key, prefs().getLong(key, 0) + bytes);
	}

	private static boolean isWifi() {
		ConnectivityManager manager = (ConnectivityManager) MageContext.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static SharedPreferences prefs() {
		return MageContext.getInstance().getContext().getSharedPreferences("flow_statistics", Context.MODE_PRIVATE);
	}
}
