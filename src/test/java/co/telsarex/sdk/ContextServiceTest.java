package co.telsarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import co.telsarex.sdk.internal.events.ScioBatteryStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@SuppressWarnings("deprecation")
	private void battery(int level, int status) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level / 2)
				.putExtra(BatteryManager.EXTRA_SCALE, 50)
				.putExtra(BatteryManager.EXTRA_STATUS, status));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initializeSDKRegistersTheBatteryReceiver() {
		// Android keeps a sticky battery broadcast, which the SDK's first pass reads.
		battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
		ScioContext.enableEulaPopup = false;
		ScioContext.initializeSDK(app, "appId", "deviceId");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(w -> w.getBroadcastReceiver() instanceof ScioBatteryStateReceiver
						&& w.getIntentFilter().hasAction(Intent.ACTION_BATTERY_OKAY)));
	}

	@Test
	public void batteryBroadcastsStopAndRestartApplytics() throws InterruptedException {
		ContextService svc = new ContextService(app);
		long t = System.currentTimeMillis();
		UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		shadowOf(usm).addEvent("com.maps", t, UsageEvents.Event.MOVE_TO_FOREGROUND);
		shadowOf(usm).addEvent("com.maps", t + 3, UsageEvents.Event.MOVE_TO_BACKGROUND);
		Thread.sleep(10);

		battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertEquals(10, svc.batteryReceiver.getBatteryLevel());
		send(Intent.ACTION_BATTERY_LOW);
		assertFalse(svc.batteryReceiver.getBatteryStatus());
		// The pass that BATTERY_OKAY starts polls the battery, which is still at 10% and discharging.
		send(Intent.ACTION_BATTERY_OKAY);
		assertFalse(svc.batteryReceiver.getBatteryStatus());
		assertTrue(svc.appUsage.isEmpty());

		battery(10, BatteryManager.BATTERY_STATUS_CHARGING);
		send(Intent.ACTION_POWER_CONNECTED);
		assertEquals(1, svc.appUsage.size());
		assertEquals("com.maps", svc.appUsage.get(0).pname);
		assertEquals(3, svc.appUsage.get(0).end_time - svc.appUsage.get(0).start_time);

		battery(ContextService.MIN_BATTERY_LEVEL, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertFalse(svc.batteryReceiver.getBatteryStatus(ContextService.MIN_BATTERY_LEVEL));
	}
}
