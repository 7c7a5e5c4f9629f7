package com.cyvaza.re.ui.activity.discover;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.location.LocationManager2;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.token.TokenManager;

/** Part re's neighbours page: the place heard goes to the program's nearby search; the users of the other sex near it show, a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class NeighborsActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<NeighborsActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
        LocationManager2.getInstance().setLastLocation(null);
    }

    @Test
    public void theUsersNearThePlaceHeardShowAndATapOpensOne() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
        LocationManager platform = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(platform).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        Shadows.shadowOf(platform).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        controller = Robolectric.buildActivity(NeighborsActivity.class).setup();
        NeighborsActivity page = controller.get();
        PageTests.await(() -> !page.items.isEmpty());
        assertEquals("the one user of the other sex", 1, page.items.size());
        assertEquals(100002L, page.items.get(0).uid);
        assertEquals("0.89", page.items.get(0).extra);
        Thread.sleep(600);
        page.getListView().performItemClick(null, 0, 0);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("100002", opened.getStringExtra("uid"));
    }
}
