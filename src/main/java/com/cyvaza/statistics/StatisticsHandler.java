package com.cyvaza.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import syvelio.mage.log.Logger;

/**
 * The statistics service's messages on the main thread: 1, the writer stopped on request (a new
 * record file was started), so a new writer takes over; 2, a record asked for an upload of the
 * finished files.
 */
class StatisticsHandler extends Handler {

    private final JY_CyvaZaStatisticsService service;

    StatisticsHandler(JY_CyvaZaStatisticsService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            JY_CyvaZaStatisticsService.writer = service.new TaskWriter();
            JY_CyvaZaStatisticsService.writer.start();
        } else if (msg.what == 2) {
            try {
                service.uploadStatisticsFiles();
            } catch (IOException e) {
                Logger.error(JY_CyvaZaStatisticsService.TAG, "upload: " + e);
            }
        }
    }
}
