package com.cyvaza.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The statistics service's stop broadcast (STOP_ACTION): the service stops itself.
 */
class ShutdownReceiver extends BroadcastReceiver {

    private final JY_CyvaZaStatisticsService service;

    ShutdownReceiver(JY_CyvaZaStatisticsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JY_CyvaZaStatisticsService.STOP_ACTION.equals(intent.getAction())) {
            service.stopSelf();
        }
    }
}
