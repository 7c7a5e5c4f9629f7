package co.telsarex.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers the SDK's parts share: debug logging and fetching a feed URL for the host app.
 */
public class ContextUtils {

	private static final String DEV_TAG = "DEV_ContextUtils";

	private final Context context;

	public ContextUtils(final Context context) {
		this.context = context;
	}

	public static void debugLog(final String tag, final String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Requests feedUrl with a GET and reads the answer through. Nothing is requested without a
	 * connected network. When synchronous is false the request runs on its own thread.
	 */
	public void fetchAppInfoFeed(final String feedUrl, final boolean synchronous) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			debugLog(DEV_TAG, "no network, feed not fetched: " + feedUrl);
			return;
		}
		Runnable fetch = new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(feedUrl).openConnection();
					try {
						int code = conn.getResponseCode();
						InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
						if (in != null) {
							try {
								byte[] buf = new byte[4096];
								while (in.read(buf) != -1) {}
							} finally {
								in.close();
							}
						}
						debugLog(DEV_TAG, "feed " + feedUrl + " answered " + code);
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					Log.w(DEV_TAG, "feed " + feedUrl + " failed", e);
				}
			}
		};
		if (synchronous) {
			fetch.run();
		} else {
			new Thread(fetch).start();
		}
	}
}
