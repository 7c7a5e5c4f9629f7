package com.cyvaza.lib.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void aRefreshStopsTheServiceOnceLocated() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = app.getSystemService(android.location.LocationManager.class);
        Location fix = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        Shadows.shadowOf(locations).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);

        JYFRefreshUserLocation service = Robolectric.buildService(JYFRefreshUserLocation.class,
                new Intent().putExtra("upload", false)).create().startCommand(0, 1).get();
        for (int i = 0; i < 50 && !Shadows.shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
