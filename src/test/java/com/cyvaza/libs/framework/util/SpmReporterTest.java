package com.cyvaza.libs.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;

/** A statistics point goes to the report service as a GET of the report host, its event as the query. */
@RunWith(RobolectricTestRunner.class)
public class SpmReporterTest {

    private final BackendServer backend = new BackendServer();

    @After
    public void close() {
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    @Test
    public void aReportWhileLoggedInGoesOverHttpsAndReachesTheBackend() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        LoginCache.setSessionKey("100001");
        Application app = RuntimeEnvironment.getApplication();
        SpmReporter.reportEvent(app, "3", "3.137.16", "忘记密码", "");
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertTrue(((ABReport) started.getSerializableExtra(ABReportService.EXTRA_REPORT)).getUrl().startsWith("https://spm.example/?"));
        Robolectric.buildService(ABReportService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && backend.getEvents().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("100001", backend.getEvents().get(0).getString("uid"));
    }
}
