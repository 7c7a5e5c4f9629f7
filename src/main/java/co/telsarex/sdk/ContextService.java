package co.telsarex.sdk;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import co.telsarex.sdk.internal.events.ScioBatteryStateReceiver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SDK's running context in the host app. It registers the battery receiver with itself and
 * runs the app usage pass ("applytics"), which stops while the battery is not okay; the receiver
 * starts it again when the battery is okay or power is connected.
 */
public class ContextService extends ContextWrapper {

	private static final String DEV_TAG = "DEV_ContextService";
	static final int MIN_BATTERY_LEVEL = 15;
	static final long APPLYTICS_INTERVAL = 15 * 60 * 1000L;

	final ScioBatteryStateReceiver batteryReceiver = new ScioBatteryStateReceiver(this);
	/** App usage seen by the passes, in the form that app rules take as facts. */
	final ArrayList<AppUsageInfo> appUsage = new ArrayList<AppUsageInfo>();
	private long applyticsSince;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable applyticsPass = new Runnable() {
		@Override
		public void run() {
			runApplytics();
		}
	};

	public ContextService(final Context context) {
		super(context.getApplicationContext());
		applyticsSince = System.currentTimeMillis();
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_LOW);
		filter.addAction(Intent.ACTION_BATTERY_OKAY);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		registerReceiver(batteryReceiver, filter);
	}

	/**
	 * Runs a pass after delay milliseconds, replacing one that is waiting.
	 */
	public void startApplytics(final int delay) {
		handler.removeCallbacks(applyticsPass);
		handler.postDelayed(applyticsPass, delay);
	}

	/**
	 * Adds each foreground stretch that ended since the last pass, then runs again after
	 * APPLYTICS_INTERVAL. A pass on a battery that is not okay does nothing and schedules none.
	 */
	private void runApplytics() {
		if (!batteryReceiver.getBatteryStatus(MIN_BATTERY_LEVEL)) {
			ContextUtils.debugLog(DEV_TAG, "applytics stopped, battery low");
			return;
		}
		final long now = System.currentTimeMillis();
		final UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
		final UsageEvents events = usm.queryEvents(applyticsSince, now);
		final HashMap<String, Long> foregroundSince = new HashMap<String, Long>();
		final UsageEvents.Event event = new UsageEvents.Event();
		while (events != null && events.getNextEvent(event)) {
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
				foregroundSince.put(event.getPackageName(), event.getTimeStamp());
			} else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND
					&& foregroundSince.containsKey(event.getPackageName())) {
				AppUsageInfo au = new AppUsageInfo();
				au.pname = event.getPackageName();
				au.start_time = foregroundSince.remove(au.pname);
				au.end_time = event.getTimeStamp();
				appUsage.add(au);
			}
		}
		applyticsSince = now;
		ContextUtils.debugLog(DEV_TAG, "applytics pass, app usages: " + appUsage.size());
		handler.postDelayed(applyticsPass, APPLYTICS_INTERVAL);
	}
}
