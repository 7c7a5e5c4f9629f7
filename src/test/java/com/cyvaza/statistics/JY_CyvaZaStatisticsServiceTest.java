package com.cyvaza.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyvaza.StatisticsConfig;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.SocialdRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The statistics service writes each record to its file; once the file is past 2K a record of
 * type 4 starts a new file and uploads the finished one, which the backend keeps and the service
 * then deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class JY_CyvaZaStatisticsServiceTest {

    private final BackendServer backend = new BackendServer();
    private ServiceController<JY_CyvaZaStatisticsService> controller;
    private String dir;

    @Before
    public void start() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        dir = StatisticsConfig.statisticsDir;
        StatisticsConfig.statisticsDir = Files.createTempDirectory("stt").toString();
        controller = Robolectric.buildService(JY_CyvaZaStatisticsService.class).create().startCommand(0, 1);
    }

    @After
    public void stop() {
        controller.destroy();
        JY_CyvaZaStatisticsService.writer = null;
        StatisticsConfig.statisticsDir = dir;
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void record(String id, int type) {
        JY_CyvaZaStatisticsService.addTask(new StatisticsTask(System.currentTimeMillis(), type,
                TaskEncoder.encode(id, "event " + id, type, System.currentTimeMillis()), "event " + id));
    }

    @Test
    public void aFullRecordFileIsUploadedKeptByTheBackendAndDeleted() throws InterruptedException {
        File folder = new File(StatisticsConfig.statisticsDir);
        for (int i = 0; i < 40; i++) {
            record("page" + i, 1);
        }
        await(() -> folder.listFiles() != null && folder.listFiles().length == 1 && folder.listFiles()[0].length() > 2000);
        File first = folder.listFiles()[0];
        record("send", 4);

        await(() -> SocialdRoutes.statisticsLines(backend).size() >= 40 && !first.exists());
        List<String> lines = SocialdRoutes.statisticsLines(backend);
        assertTrue(lines.get(0).contains("\"id\":\"page0\""));
        assertTrue(lines.stream().anyMatch(line -> line.contains("\"id\":\"page39\"")));
        assertFalse(first.exists());
        // the records go on into the new file
        record("after", 1);
        await(() -> folder.listFiles().length == 1 && folder.listFiles()[0].length() > 0);
        assertEquals(1, folder.listFiles().length);
    }
}
