package com.cyvaza.discover.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.discover.R;
import com.cyvaza.discover.data.NeighborDataManager;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Neighbors: located, the users near the device's place from the backend, nearest first; a row's match is sent. */
@RunWith(RobolectricTestRunner.class)
public class NeighborListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    private ActivityController<NeighborListActivity> controller;

    @After
    public void closePage() {
        System.setProperty("mage.http.host", host);
        controller.destroy();
        com.cyvaza.lib.location.LocationManager.destroy();
        NeighborDataManager.getInstance().clear();
        NeighborDataManager.getInstance().setPageIndex(1);
        UserCache.clear();
        syvelio.mage.store.CacheStore.getInstance().putString("user_state", "match_100002", "");
    }

    @Test
    public void usersNearTheDeviceAreShownAndAMatchIsSent() throws Exception {
        PageTests.logIn(100001);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(fix);

        controller = Robolectric.buildActivity(NeighborListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NeighborListActivity.class)).setup();
        NeighborListActivity page = controller.get();
        await(() -> NeighborDataManager.getInstance().size() > 0);
        assertEquals(1, NeighborDataManager.getInstance().size());
        assertEquals(100002, NeighborDataManager.getInstance().get(0).uid);

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_miss_count)).getText().toString().endsWith("km"));
        Thread.sleep(600);
        row.findViewById(R.id.iv_match).performClick();
        await(() -> !row.findViewById(R.id.iv_match).isEnabled());
        assertTrue(!row.findViewById(R.id.iv_match).isEnabled());
    }

    @Test
    public void aRefreshAfterNoConnectionShowsTheList() throws Exception {
        PageTests.logIn(100001);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(fix);

        System.setProperty("mage.http.host", "http://127.0.0.1:1");
        controller = Robolectric.buildActivity(NeighborListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NeighborListActivity.class)).setup();
        NeighborListActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, list.getVisibility());

        System.setProperty("mage.http.host", host);
        page.onRefreshStart();
        await(() -> NeighborDataManager.getInstance().size() > 0);
        assertEquals(100002, NeighborDataManager.getInstance().get(0).uid);
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
