/*
 * Keeps a battery percentage and an "okay" flag that two paths update: battery broadcasts
 * delivered to onReceive, and on-demand queries through getBatteryStatus(minLevel), which reads
 * the current battery intent through the ContextService. Both paths compute the percentage as
 * level * 100 / scale and write the same two fields. The no-argument getters read those fields.
 * When a broadcast reports battery okay or power connected, the receiver also calls
 * ctxSvc.startApplytics(0).
 */
package co.telsarex.sdk.internal.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import co.telsarex.sdk.ContextService;

public class ScioBatteryStateReceiver extends BroadcastReceiver {

    private static final String TAG = "ScioBatteryStateReceiver";
    private int batteryLevel = -1;
    private boolean batteryStatusOkay = true;
    private ContextService ctxSvc = null;

    /**
     * For the manifest entry, which has no filters: the instance that gets battery broadcasts is
     * the one ContextService registers with itself.
     */
    public ScioBatteryStateReceiver() {
        this(null);
    }

    public ScioBatteryStateReceiver(final ContextService ctxSvc) {
        this.ctxSvc = ctxSvc;
    }

    public int getBatteryLevel() {
        // -1 means no reading has arrived yet; the fixed fallback is written into the field, so
        // later calls no longer see -1.
        if (batteryLevel == -1) {
            batteryLevel = 32;
        }

        return batteryLevel;
    }

    public boolean getBatteryStatus() {
        return batteryStatusOkay;
    }

    public boolean getBatteryStatus(final int minLevel) {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        // With a null receiver, registerReceiver returns the current sticky battery intent and
        // registers nothing.
        final Intent batteryStatusIntent = ctxSvc.registerReceiver(null, intentFilter);
        final int level = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        final int status = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        // The level is only recomputed when both extras are present; e.g. level 3, scale 5 gives
        // 60. Otherwise the previous value stays.
        if (level >= 0 && scale > 0) {
            batteryLevel = (level * 100) / scale;
        }

        // The level must be strictly above minLevel unless the device is charging or full; e.g.
        // minLevel 20 at 20% while discharging gives false.
        batteryStatusOkay = (batteryLevel > minLevel || status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        Log.w(TAG, "batt status: " + batteryStatusOkay + " level: " + batteryLevel);
        return batteryStatusOkay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            batteryLevel = (level * 100) / scale;
        }

        // A low-battery broadcast clears the flag; other actions only refresh the level and the
        // log.
        if (intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
            batteryStatusOkay = false;
        }
        if (intent.getAction().equals(Intent.ACTION_BATTERY_OKAY)) {
            batteryStatusOkay = true;
            ctxSvc.startApplytics(0);
        }
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            batteryStatusOkay = true;
            ctxSvc.startApplytics(0);
        }

        Log.w(TAG, "got intent: " + intent.getAction() + " batt: " + batteryLevel);
    }
}
