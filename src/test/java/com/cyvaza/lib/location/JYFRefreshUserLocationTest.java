package com.cyvaza.lib.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The location refresh service, as LocationManager starts it. */
@RunWith(RobolectricTestRunner.class)
public class JYFRefreshUserLocationTest {

    @Test
    public void refreshStartsTheServiceWithoutUpload() {
        Application app = RuntimeEnvironment.getApplication();

        LocationManager.requestRefresh(app);

        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(JYFRefreshUserLocation.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("upload", true));
    }
}
